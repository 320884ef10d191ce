/*
 * Fills the shot picker list: rows 0 to 3 each get a fixed image, name and description, and every
 * row but 0 a buy button priced through ShotTypeResolver. Its click hands a new ShotPattern to the
 * ChooseShotFragment. Text sizes follow the activity's small text size. A view is inflated only
 * when none is recycled, and each bind sets the parts the row uses.
 */
package com.welvedor.battleship;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ShotSelectionAdapter extends ArrayAdapter<String> {
	
        private ActivityMain activity;
        /**
         * Package-visible so ShotSelectionClickListener can call onShotSelected on it.
         */
        ChooseShotFragment shotHandler;
        /**
         * Turns a shot name resource into the coin price shown on the button.
         */
        private ShotTypeResolver priceCalculator;
        
        public ShotSelectionAdapter(ActivityMain activity, String[] shotDescriptions,
				ChooseShotFragment shotHandler) {
             super(activity, R.layout.item_shot_selection, shotDescriptions);
             this.activity = activity;
             this.shotHandler = shotHandler;
             // Built from getContext(), the same activity passed to the superclass.
             this.priceCalculator = new ShotTypeResolver(getContext());
        }
        
        /**
         * Positions beyond 3 match no case and leave a recycled row as it was.
         */
        private void applyShotDetails(int position, View itemView) {
        	switch (position) {
				case 0:
					setShotImage(itemView, R.drawable.cannon, R.id.imageShot);
					setShotDescription(itemView, activity.getResources().getString(R.string.cannonDescription), R.id.textShotDescription);
					setShotName(itemView, activity.getResources().getString(R.string.cannonShot), R.id.shotName);
					Button shotButton = (Button) itemView.findViewById(R.id.btnSelectShot);
					// The cannon row has no purchase button; the other rows show theirs again when
					// they set its text.
					shotButton.setVisibility(View.GONE);
					break;
				case 1:
					setShotImage(itemView, R.drawable.radar, R.id.imageShot);
					setShotDescription(itemView, activity.getResources().getString(R.string.radarDescription),R.id.textShotDescription);
					setShotName(itemView, activity.getResources().getString(R.string.radarShot), R.id.shotName);
					// Button text is the price, a space and the localized coins word, e.g. 10 and
					// coins give 10 coins.
					setShotButtonText(itemView, new StringBuilder().append(Integer.toString(priceCalculator.shotTypeFromResource(R.string.radarShot))).append(" ").append(activity.getResources().getString(R.string.coins)).toString(),
							R.id.btnSelectShot);					
					// A fresh ShotPattern is built on each bind and held by the row's listener
					// until the next bind replaces it.
					setShotClick(itemView, R.id.btnSelectShot, new BurstShot(activity
							.getResources().getString(R.string.radarShot)));
					break;
				case 2:
					setShotImage(itemView, R.drawable.burst, R.id.imageShot);
					setShotDescription(itemView, activity.getResources().getString(R.string.burstRandomDescription),R.id.textShotDescription);
					setShotName(itemView, activity.getResources().getString(R.string.burstShot), R.id.shotName);
					setShotButtonText(itemView, new StringBuilder().append(Integer.toString(priceCalculator.shotTypeFromResource(R.string.burstShot))).append(" ").append(activity.getResources().getString(R.string.coins)).toString(),
							R.id.btnSelectShot);										
					// This pattern takes both the full and the short burst name strings.
					setShotClick(itemView, R.id.btnSelectShot, new BombShot(activity
							.getResources().getString(R.string.burstShot),
							activity.getResources().getString(R.string.shortBurstShot)));
					break;
				case 3:
					setShotImage(itemView, R.drawable.bomb, R.id.imageShot);
					setShotDescription(itemView, activity.getResources().getString(R.string.bombDescription),R.id.textShotDescription);
					setShotName(itemView, activity.getResources().getString(R.string.bombShot), R.id.shotName);
					setShotButtonText(itemView, new StringBuilder().append(Integer.toString(priceCalculator.shotTypeFromResource(R.string.bombShot))).append(" ").append(activity.getResources().getString(R.string.coins)).toString(),
							R.id.btnSelectShot);											
					setShotClick(itemView, R.id.btnSelectShot, new RadarShot(activity
							.getResources().getString(R.string.bombShot)));
					break;
			}
        }
        
        private void setShotImage(View itemView, int shotImageId, int imageViewId){
        	ImageView shotImage = (ImageView) itemView.findViewById(imageViewId);	
    		shotImage.setImageResource(shotImageId);
        }
        
        /**
         * setOnClickListener replaces any listener left on a recycled button.
         */
        private void setShotClick(View itemView, int viewId, ShotPattern shotType){
        	View shotView = itemView.findViewById(viewId);
        	shotView.setOnClickListener(new ShotSelectionClickListener(this,
					shotType));
        }
        
        private void setShotDescription(View itemView, String text, int textViewId){
        	TextView shotDescriptionText = (TextView) itemView.findViewById(textViewId);
        	shotDescriptionText.setText(text);
			// setTextSize with one argument takes scaled pixels, so the size follows the user's
			// font scale.
			shotDescriptionText.setTextSize(activity.getSmallTextSize());
        }
        
        private void setShotName(View itemView, String text, int textViewId){
        	TextView shotNameText = (TextView) itemView.findViewById(textViewId);
        	shotNameText.setText(text);
			// Names use the small size plus 4, e.g. 14 becomes 18.
			shotNameText.setTextSize(activity.getSmallTextSize() + 4);
        }
        
        private void setShotButtonText(View itemView, String text, int buttonId){
        	Button shot = (Button) itemView.findViewById(buttonId);
        	// Showing the button here undoes the GONE set on row 0 when its view is recycled.
        	shot.setVisibility(View.VISIBLE);
        	shot.setText(text);
			shot.setTextSize(activity.getSmallTextSize());
        }
    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	if (convertView == null) {
        		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        		convertView = inflater.inflate(R.layout.item_shot_selection, parent, false);
        	}
        	
        	applyShotDetails(position, convertView);
                        
            return convertView;
        }
}

/*
 * Fills a list of coin packs: each row gets the same coin image, plus a coin label and a price
 * label both chosen by row position, and a price button whose click buys items[position]. The
 * labels don't come from items; items only supplies what the listener passes on. A view is
 * inflated only when none is recycled, then bound afresh.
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

public class CoinProductAdapter extends ArrayAdapter<String> {

        /**
         * Read by CoinProductClickListener, which casts it to ActivityMarket and indexes items by
         * position.
         */
        Context context;
        String[] items;

        public CoinProductAdapter(Context context, String[] objects) {
             super(context, R.layout.item_coin_product, objects);
             this.context = context;
             this.items = objects;
        }
        
    	/**
    	 * Positions 0 to 3 have their own text; any other value, 4 or negative alike, falls to 100
    	 * coins.
    	 */
    	private String getCoinsLabel(int position) {
			final String coinTxt;
			switch (position) {
				case 0:
					coinTxt = "5 coins";
					break;
				case 1:
					coinTxt = "15 coins";
					break;
				case 2:
					coinTxt = "25 coins";
					break;
				case 3:
					coinTxt = "50 coins";
					break;
				default:
					coinTxt = "100 coins";
					break;
			}
			return coinTxt;
		}

    	private void bindItem(int position, View itemView) {
 
			setProductImage(itemView, R.drawable.coin1, R.id.imageCoinProduct);
			setProductText(itemView, getCoinsLabel(position), R.id.textCoinProduct);
			setPriceButtonText(itemView, getPriceLabel(position), R.id.btnPriceProduct);
			setItemClick(itemView, R.id.btnPriceProduct, position);
       
			
        }
        

        /**
         * A new listener replaces any earlier one on a recycled button, so the click carries this
         * row's position.
         */
        private void setItemClick(View itemView, int viewId, int itemId){
        	Button coinButton = (Button) itemView.findViewById(viewId);
			coinButton.setOnClickListener(new CoinProductClickListener(this, itemId));
        }
        
        private void setPriceButtonText(View itemView, String text, int buttonId){
        	Button priceButton = (Button) itemView.findViewById(buttonId);
			priceButton.setText(text);
        }
        
        /**
         * Uses the same position mapping as getCoinsLabel, so label and price stay paired:
         * position 2 gives 25 coins and U$S 3,99.
         */
        private String getPriceLabel(int position){
        	String priceTxt;
			switch (position) {
				case 0:
					priceTxt = "U$S 0.99";
					break;
				case 1:
					priceTxt = "U$S 2,49";
					break;
				case 2:
					priceTxt = "U$S 3,99";
					break;
				case 3:
					priceTxt = "U$S 7,49";
					break;
				default:
					priceTxt = "U$S 13,99";
					break;
			}
			return priceTxt;
        }
        
        private void setProductImage(View itemView, int productImageId, int imageViewId) {
			ImageView countryImage = (ImageView) itemView
					.findViewById(imageViewId);
			countryImage.setImageResource(productImageId);
		}

    	
		private void setProductText(View itemView, String text, int textViewId) {
			TextView coinText = (TextView) itemView.findViewById(textViewId);
			coinText.setText(text);
		}
    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	if (convertView == null) {
        		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        		convertView = inflater.inflate(R.layout.item_coin_product, parent, false);
        	}
        	
        	bindItem(position, convertView);
            
            return convertView;
        }
}

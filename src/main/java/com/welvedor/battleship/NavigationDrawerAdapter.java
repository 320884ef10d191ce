/*
 * Builds the navigation drawer rows, binding positions 0 to 8 to a fixed icon, label and toggle by
 * index. Rows 0 and 1 carry sound and music toggles wired to SoundManager. The market row greys
 * out without Play Services, the leaderboard and achievement rows grey out when signed out, and
 * the sign-in row is hidden then. Because getView reuses recycled views, the helpers set
 * visibility and colour explicitly.
 */
package com.welvedor.battleship;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

public class NavigationDrawerAdapter extends ArrayAdapter<String> {

	/**
	 * Must be an ActivityMain, since bindRow casts it to read sign-in and Play Services state.
	 */
	private Context context;
	/**
	 * Label for each position, read by getView.
	 */
	private String[] items;

	public NavigationDrawerAdapter(Context context, String[] objects) {
		super(context, R.layout.item_navigation_drawer, objects);
		this.context = context;
		this.items = objects;
	}

	private void bindRow(int position, String text, View rowView) {
		// Sign-in state is read on every bind, so a data refresh updates the greyed rows. A
		// recycled row hidden while signed out is shown again.
		boolean signedIn = ((ActivityMain) context).isSignedIn();
		rowView.setVisibility(View.VISIBLE);

		// A position above 8 matches no case, so its row keeps whatever a recycled view last
		// showed.
		switch (position) {
		case 0:
			setIcon(rowView, R.drawable.sound_effect);
			setRowLabel(text, rowView, false);
			bindSoundToggle(rowView);
			break;
		case 1:
			setIcon(rowView, R.drawable.music);
			setRowLabel(text, rowView, false);
			bindMusicToggle(rowView);
			break;
		case 2:
			// Play Services availability is asked on each bind, like the sign-in state read above.
			if (((ActivityMain) context).isPlayServicesAvailable()){
				setIcon(rowView, R.drawable.market);
				setRowLabel(text, rowView, false);
			}
			else{
				setIcon(rowView, R.drawable.market_grey);
				setRowLabel(text, rowView, true);
			}	
			hideToggle(rowView);
			break;
		case 3:
			if (signedIn) {
				setIcon(rowView, R.drawable.leaderboards);
				setRowLabel(text, rowView, false);
			}
			else{
				setIcon(rowView, R.drawable.leaderboards_grey);
				setRowLabel(text, rowView, true);
			}
			hideToggle(rowView);
			break;
		case 4:
			if (signedIn) {
				setIcon(rowView, R.drawable.achievements);
				setRowLabel(text, rowView, false);
			}
			else{
				setIcon(rowView, R.drawable.achievements_grey);
				setRowLabel(text, rowView, true);
			}
			hideToggle(rowView);
			break;
		case 5:
			if (signedIn) {
				setIcon(rowView, R.drawable.log_in_out);
				setRowLabel(text, rowView, false);
				hideToggle(rowView);
			} else {
				// When signed out, the sign-in/out row is hidden.
				rowView.setVisibility(View.GONE);
			}
			break;
		case 6:
			// Row 6 is a section header: no icon, bold larger text and no toggle.
			hideIcon(rowView);
			setHeaderRowLabel(text, rowView);
			hideToggle(rowView);
			break;

		case 7:
			setIcon(rowView, R.drawable.icon_ttt);
			setRowLabel(text, rowView, false);
			hideToggle(rowView);
			break;
		case 8:
			setIcon(rowView, R.drawable.icon_colors);
			setRowLabel(text, rowView, false);
			hideToggle(rowView);
			break;
		}
	}
	
	
	private void hideIcon(View row){
		ImageView icon = (ImageView) row
				.findViewById(R.id.menu_option_icon);
		icon.setVisibility(View.GONE);
	}

	/**
	 * Makes the icon visible again, since hideIcon may have hidden it on the header row this view
	 * last showed.
	 */
	private void setIcon(View row, int iconId) {
		ImageView icon = (ImageView) row
				.findViewById(R.id.menu_option_icon);
		icon.setVisibility(View.VISIBLE);
		icon.setImageResource(iconId);
	}

	private void setHeaderRowLabel(String text, View row) {
		final TextView menuText = (TextView) row
				.findViewById(R.id.menu_option_text);
		menuText.setText(text);
		menuText.setTextColor(Color.BLACK);
		menuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		menuText.setTypeface(null, Typeface.BOLD);
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Converts 30 dp to pixels and rounds to nearest: density 1.5 gives 45 + 0.5, cast to 45.
		int dpAsPixels = (int) (30 * scale + 0.5f);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				new LayoutParams(LayoutParams.WRAP_CONTENT, dpAsPixels));
		// setMargins takes pixels, so this left margin is 12 pixels at any density.
		lp.setMargins(12, 0, 0, 0);
		menuText.setLayoutParams(lp);
		menuText.setGravity(Gravity.BOTTOM);
	}

	private void setRowLabel(String text, View row, boolean disabled) {
		final TextView menuText = (TextView) row
				.findViewById(R.id.menu_option_text);
		menuText.setText(text);
		// Disabled rows get grey text; enabled rows black, also when a grey row is recycled.
		menuText.setTextColor(disabled ? Color.parseColor("#6d6d6d") : Color.BLACK);
	}

	/**
	 * Syncs the shared toggle view with the current music setting, then attaches a new
	 * MusicToggleListener.
	 */
	private void bindMusicToggle(View rowView) {

		ToggleButton musicToggle = (ToggleButton) rowView
				.findViewById(R.id.menu_option_toggle_button);
		musicToggle.setVisibility(View.VISIBLE);
		musicToggle.setEnabled(true);
		// The old listener of a recycled view is removed before the checked state is set, so
		// only the user's own taps reach a listener.
		musicToggle.setOnCheckedChangeListener(null);
		musicToggle.setChecked(SoundManager.isMusicEnabled());
		musicToggle
				.setOnCheckedChangeListener(new MusicToggleListener(this));

	}

	/**
	 * Same steps as bindMusicToggle, reading and driving the sound effect setting instead.
	 */
	private void bindSoundToggle(View rowView) {

		ToggleButton soundToggle = (ToggleButton) rowView
				.findViewById(R.id.menu_option_toggle_button);
		soundToggle.setVisibility(View.VISIBLE);
		soundToggle.setEnabled(true);
		soundToggle.setOnCheckedChangeListener(null);
		soundToggle.setChecked(SoundManager.isSoundEnabled());
		soundToggle
				.setOnCheckedChangeListener(new SoundEffectToggleListener(this));

	}

	/**
	 * A hidden toggle is also disabled; bindMusicToggle and bindSoundToggle enable it again.
	 */
	private void hideToggle(View rowView) {
		ToggleButton toggle = (ToggleButton) rowView
				.findViewById(R.id.menu_option_toggle_button);
		toggle.setEnabled(false);
		toggle.setVisibility(View.GONE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when none is recycled; bindRow then resets the parts it uses.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_navigation_drawer,
					parent, false);
		}

		String menuItem = items[position];
		bindRow(position, menuItem, convertView);

		return convertView;
	}
}

/*
 * Click handler for the offline play button; it asks the menu fragment's activity to start offline
 * ship placement.
 */
package com.welvedor.battleship;

import android.view.View;

class PlayOfflineListener implements View.OnClickListener {

	final MainMenuFragment fragment;

	PlayOfflineListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.startOfflinePlacement();
	}

}

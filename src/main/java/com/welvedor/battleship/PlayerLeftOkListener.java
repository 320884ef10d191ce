/*
 * OK handler for the player-left dialog: dismisses it, then shows the online menu and an
 * interstitial through the dialog's activity.
 */
package com.welvedor.battleship;

import android.view.View;

class PlayerLeftOkListener implements View.OnClickListener{

	final PlayerLeftDialog dialog;
	
	PlayerLeftOkListener(PlayerLeftDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.activity.showOnlineMenu(false);
		dialog.activity.showInterstitial();
	}

}

/*
 * No-thanks handler: stores the don't-show-again flag in GamePreferences, then dismisses the
 * rating dialog.
 */
package com.welvedor.battleship;

import android.view.View;

class RateNoThanksListener implements View.OnClickListener{

	final RateAppDialog dialog;
	RateNoThanksListener(RateAppDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		GamePreferences.getInstance().setDontShowAgain();
		dialog.dismiss();
	}

}

/*
 * Later button handler: dismisses the rating dialog without recording any preference.
 */
package com.welvedor.battleship;

import android.view.View;

class RateLaterListener implements View.OnClickListener{

	final RateAppDialog dialog;
	RateLaterListener(RateAppDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

/*
 * OK handler for the rival-left dialog: dismisses it, then runs its owner's onExit.
 */
package com.welvedor.battleship;

import android.view.View;

class RivalLeftOkListener implements View.OnClickListener{

	final RivalLeftDialog dialog;
	RivalLeftOkListener(RivalLeftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.owner.onExit();
	}

}

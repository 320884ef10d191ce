/*
 * Asks the dialog to dismiss first, then reads its owner field and calls onExit, so the dialog is
 * closed before the exit runs.
 */
package com.welvedor.battleship;

import android.view.View;

class AbandonLeaveListener implements View.OnClickListener{

	final AbandonGameDialog dialog;
	AbandonLeaveListener(AbandonGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.owner.onExit();
	}

}

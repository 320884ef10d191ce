/*
 * Closes the abandon dialog and does nothing else, so onExit is never called and the current
 * screen stays.
 */
package com.welvedor.battleship;

import android.view.View;

class AbandonKeepPlayingListener implements View.OnClickListener{

	final AbandonGameDialog dialog;
	AbandonKeepPlayingListener(AbandonGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

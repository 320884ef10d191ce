/*
 * Only dismisses the no-coins dialog, so no coins are spent and the shot chooser stays on screen.
 */
package com.welvedor.battleship;

import android.view.View;

class NoCoinsCloseListener implements View.OnClickListener{

	final NoCoinsDialog dialog;
	NoCoinsCloseListener(NoCoinsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

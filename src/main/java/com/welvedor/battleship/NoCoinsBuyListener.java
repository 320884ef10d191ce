/*
 * Dismisses the no-coins dialog, then has the chooser fragment it was built with open the coin
 * market.
 */
package com.welvedor.battleship;

import android.view.View;

class NoCoinsBuyListener implements View.OnClickListener{

	final NoCoinsDialog dialog;
	NoCoinsBuyListener(NoCoinsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.chooser.openMarket();
	}

}

/*
 * Click handler for the shot chooser's buy-coins button: with Play Services available it opens the
 * market screen, otherwise it shows a short noPlayServices toast.
 */
package com.welvedor.battleship;

import android.view.View;
import android.widget.Toast;

class BuyCoinsListener implements View.OnClickListener {

	final ChooseShotFragment chooser;

	BuyCoinsListener(ChooseShotFragment chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		if (chooser.activity.isPlayServicesAvailable())
			chooser.openMarket();
		else
			Toast.makeText(chooser.activity,
					chooser.activity.getResources().getString(R.string.noPlayServices),
					Toast.LENGTH_SHORT).show();
	}

}

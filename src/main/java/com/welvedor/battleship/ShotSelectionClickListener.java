/*
 * Forwards a tap on a shot button to the adapter's ChooseShotFragment, passing the ShotPattern
 * fixed when the row was bound.
 */
package com.welvedor.battleship;

import android.view.View;

class ShotSelectionClickListener implements View.OnClickListener {

	private final ShotPattern shotType;
	final ShotSelectionAdapter adapter;
	
	ShotSelectionClickListener(ShotSelectionAdapter shotSelectionAdapter,
			ShotPattern shotType) {
		this.adapter = shotSelectionAdapter;
		this.shotType = shotType;
	}
	
	@Override
	public void onClick(View v) {
		adapter.shotHandler
				.onShotSelected(shotType);	
	}

}

/*
 * Click handler for the lose screen's cancel button; it calls onCancel on the LoseFragment
 * subclass that created it.
 */
package com.welvedor.battleship;

import android.view.View;

class LoseCancelListener implements View.OnClickListener{

	final LoseFragment fragment;
	LoseCancelListener(LoseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.onCancel();
	}

}

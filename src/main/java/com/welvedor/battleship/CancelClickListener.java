/*
 * Click listener that passes a click to its WinFragment's onCancel; WinFragment.bindButtons
 * attaches it to the cancel button.
 */
package com.welvedor.battleship;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final WinFragment fragment;
	
	CancelClickListener(WinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.onCancel();
	}

}

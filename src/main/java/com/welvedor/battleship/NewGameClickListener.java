/*
 * Click listener that passes a click to its WinFragment's onNewGame; WinFragment.bindButtons
 * attaches it to the new-game button.
 */
package com.welvedor.battleship;

import android.view.View;

class NewGameClickListener implements View.OnClickListener {

	final WinFragment fragment;
	
	NewGameClickListener(WinFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.onNewGame();
	}

}

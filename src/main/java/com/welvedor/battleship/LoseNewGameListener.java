/*
 * Click handler for the lose screen's new-game button; it calls the fragment's onNewGame as its
 * subclass defines it.
 */
package com.welvedor.battleship;

import android.view.View;

class LoseNewGameListener implements View.OnClickListener{

	final LoseFragment fragment;
	LoseNewGameListener(LoseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onNewGame();
	}

}

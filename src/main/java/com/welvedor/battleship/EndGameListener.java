/*
 * Callbacks for leaving a finished online game and for showing the rival-left dialog.
 */
package com.welvedor.battleship;

public interface EndGameListener {
	
	void onExit();

	void showRivalLeftDialog();

}

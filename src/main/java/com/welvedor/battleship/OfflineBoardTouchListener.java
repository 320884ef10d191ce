/*
 * Turns a finger-down on the rival board into an attack in offline play: the touch is mapped to a
 * cell and, if it lies on the grid, sent to the turn controller.
 */
package com.welvedor.battleship;

import android.view.MotionEvent;
import android.view.View;

final class OfflineBoardTouchListener implements View.OnTouchListener {
	final OfflineGameFragment fragment;
	OfflineBoardTouchListener(OfflineGameFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean being = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			BoardCell location = fragment.toBoardCell(event);
			if (fragment.isValidCell(location)) {
				fragment.battleController.attack(location, fragment.shotType);
			} else {
				System.out.println("la coordenada no es valida!");
			}
			// Every down event is reported as consumed, even when it falls off the grid; all other
			// actions return false.
			being = true;
		}

		return being;
	}
}

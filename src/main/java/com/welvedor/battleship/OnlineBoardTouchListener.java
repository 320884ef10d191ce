/*
 * Turns a finger-down on the rival board into an attack in online play. The attack is skipped when
 * the cell is off the grid or when shotLocked is set after the player's own fleet sinks, yet every
 * down event is still consumed.
 */
package com.welvedor.battleship;

import android.view.MotionEvent;
import android.view.View;

final class OnlineBoardTouchListener implements View.OnTouchListener {
	final OnlineGameFragment fragment;
	OnlineBoardTouchListener(OnlineGameFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		boolean handled;
		if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
			handled = false;
		} else {
			BoardCell touchLocation = fragment.toBoardCell(motionEvent);
			if (fragment.isValidCell(touchLocation) && !fragment.shotLocked) {
				fragment.battleController.attack(touchLocation, fragment.shotType);
			}
			handled = true;
		}
		return handled;
	}
}

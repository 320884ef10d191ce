/*
 * Runs on the UI thread: it redraws both boards, then plays the owner's next turn.
 */
package com.welvedor.battleship;

class TurnTaskRunnable implements Runnable {
	final DelayedTurnTask task;
	
	TurnTaskRunnable(DelayedTurnTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.owner.gameFragment.invalidateBoards();
		task.owner.playTurn();
	}
}

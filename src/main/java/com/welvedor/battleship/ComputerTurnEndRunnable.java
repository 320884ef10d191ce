/*
 * Redraws both boards and the ship counters on the UI thread after the computer's shot.
 */
package com.welvedor.battleship;

class ComputerTurnEndRunnable implements Runnable {
	final ComputerTurnController owner;
	
	ComputerTurnEndRunnable(ComputerTurnController owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.gameFragment.invalidateBoards();
		owner.gameFragment.updateShipCounts();
	}
}

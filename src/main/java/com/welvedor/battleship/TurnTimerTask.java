/*
 * A java.util TimerTask that calls goToMainMenu on the owner's activity, running on the Timer's
 * own thread.
 */
package com.welvedor.battleship;

import java.util.TimerTask;

class TurnTimerTask extends TimerTask {

	final StartScreenFragment owner;

	TurnTimerTask(StartScreenFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.goToMainMenu();
	}

}

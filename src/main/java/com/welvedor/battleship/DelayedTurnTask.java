/*
 * Timer task that hops to the UI thread, where TurnTaskRunnable plays the owner's next turn.
 */
package com.welvedor.battleship;

import java.util.TimerTask;

class DelayedTurnTask extends TimerTask {
	final TurnController owner;
	
	DelayedTurnTask(TurnController owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.runOnUiThread(new TurnTaskRunnable(this));
	}
}

package com.welvedor.battleship;

/**
 * Runnable that has the activity's board collect its targets.
 */
class BoardLoadTask implements Runnable {

	final ActivityMain activity;
	
	BoardLoadTask(ActivityMain activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.getBoard().collectTargets();
	}

}

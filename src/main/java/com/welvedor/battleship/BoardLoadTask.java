package com.welvedor.battleship;

/**
 * Runnable that shows the activity's action bar again.
 */
class BoardLoadTask implements Runnable {

	final ActivityMain activity;
	
	BoardLoadTask(ActivityMain activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.getSupportActionBar().show();
	}

}

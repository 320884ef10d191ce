/*
 * Hides the main activity's support action bar when this runnable is executed.
 */
package com.welvedor.battleship;

class BoardRefreshRunnable implements Runnable {
	final ActivityMain activity;
	
	BoardRefreshRunnable(ActivityMain activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.getSupportActionBar().hide();
	}
}

/*
 * Closes the main activity's drawer and locks it, so the user cannot open it until
 * UnlockDrawerRunnable runs.
 */
package com.welvedor.battleship;

import android.support.v4.widget.DrawerLayout;

class LockDrawerRunnable implements Runnable {
	final ActivityMain activity;
	
	LockDrawerRunnable(ActivityMain activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}
}

/*
 * Unlocks the main activity's drawer so the user can open and close it again, undoing
 * LockDrawerRunnable.
 */
package com.welvedor.battleship;

import android.support.v4.widget.DrawerLayout;

class UnlockDrawerRunnable implements Runnable {
	final ActivityMain activity;
	
	UnlockDrawerRunnable(ActivityMain activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}
}

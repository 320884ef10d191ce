/*
 * Swaps the fragment in the root container with a fade and an optional unnamed back stack entry,
 * and applies the change at once.
 */
package com.welvedor.battleship;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

class FragmentReplaceRunnable implements Runnable {
	final ActivityMain activity;
	private final Fragment fragment;
	private final String tag;
	private final boolean addToBackStack;
	
	FragmentReplaceRunnable(ActivityMain activity, Fragment fragment, String tag, boolean addToBackStack) {
		this.activity = activity;
		this.fragment = fragment;
		this.tag = tag;
		this.addToBackStack = addToBackStack;
	}
	
	@Override
	public void run() {
		FragmentTransaction tran = activity.getSupportFragmentManager().beginTransaction();
		
		tran.replace(R.id.root_container, fragment, tag);
		if (addToBackStack) {
			tran.addToBackStack(null);
		}
		tran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		tran.commit();
		// Runs the committed transaction now rather than later, so code after this runnable sees
		// the new fragment; this call must run on the main thread.
		activity.getSupportFragmentManager().executePendingTransactions();
	}
}

/*
 * Offline lose screen. Back and cancel both show an interstitial and return to the main menu,
 * while new game shows an interstitial and restarts ship placement.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LoseFragmentOffline extends LoseFragment{
	
	@Override
	public boolean onBack() {
		activity.showInterstitial();
		activity.showMainMenu();
		// Returning true marks the back press as handled.
		return true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		final View root = super.onCreateView(inflater, container, savedInstanceState);

		// Calls recordRoundStats with zero after the shared view setup, which has already set activity.
		activity.recordRoundStats(0);

		return root;
	}

	@Override
	protected void onNewGame() {
		activity.showInterstitial();
		activity.restartPlacement();
	}

	@Override
	protected void onCancel() {
		activity.showInterstitial();
		activity.showMainMenu();
	}

}

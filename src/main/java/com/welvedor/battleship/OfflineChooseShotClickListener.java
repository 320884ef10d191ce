package com.welvedor.battleship;

import android.view.View;

final class OfflineChooseShotClickListener implements View.OnClickListener {
	final OfflineGameFragment fragment;
	OfflineChooseShotClickListener(OfflineGameFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// Calls chooseShot on the activity, not on this fragment.
		fragment.activity.chooseShot();
	}
}

package com.welvedor.battleship;

import android.view.View;

final class OnlineChooseShotClickListener implements View.OnClickListener {
	final OnlineGameFragment fragment;
	OnlineChooseShotClickListener(OnlineGameFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// Calls chooseShot on the activity, not on this fragment.
		fragment.activity.chooseShot();
	}
}

package com.welvedor.battleship;

import android.view.View;

final class OnlineChooseShotClickListener implements View.OnClickListener {
	final OnlineGameFragment fragment;
	OnlineChooseShotClickListener(OnlineGameFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// Calls fireShot on the shared activity, not on this fragment.
		OnlineGameFragment.activity.fireShot();
	}
}

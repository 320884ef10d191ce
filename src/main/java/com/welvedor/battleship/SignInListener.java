package com.welvedor.battleship;

import android.view.View;

class SignInListener implements View.OnClickListener {

	final MainMenuFragment fragment;

	SignInListener(MainMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Despite the listener's name, the click calls signIn on the activity.
		fragment.activity.signIn();
	}

}

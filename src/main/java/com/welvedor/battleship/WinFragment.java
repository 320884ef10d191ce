/*
 * Base for the win screens: it holds the labels and the container that subclasses fill, routes the
 * cancel and new-game buttons through their click listeners to the abstract onCancel and
 * onNewGame, and stops the fanfare on pause. Subclasses call attachActivity before anything reads
 * activity.
 */
package com.welvedor.battleship;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public abstract class WinFragment extends BaseFragment {

	protected TextView ship5Label;
	protected TextView ship4Label;
	protected TextView ship3Label;
	protected TextView ship2Label;
	protected TextView timeLabel;
	protected ViewGroup container;
	protected ActivityMain activity;

	@Override
	public void onPause() {
		super.onPause();
		// Stop the win fanfare
		SoundManager.stop("win_fanfare");
	}

	protected abstract void onCancel();

	protected abstract void onNewGame();

	protected void bindButtons(View rootView) {
		Button cancel = (Button) rootView.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new CancelClickListener(this));
		Button newGame = (Button) rootView.findViewById(R.id.btn_newGame);
		newGame.setOnClickListener(new NewGameClickListener(this));
	}
	
	protected void attachActivity() {
		activity = (ActivityMain) getActivity();
		activity.hideActionBarAndLockDrawer();
	}
	
}

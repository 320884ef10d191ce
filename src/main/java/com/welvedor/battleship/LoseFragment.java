/*
 * Base lose screen shared by offline and online play. onCreateView inflates the layout, hides the
 * action bar, locks the drawer, wires the cancel and new-game buttons to the abstract onCancel and
 * onNewGame, and starts the lose sound, which onPause stops. Subclasses decide where each button
 * leads.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public abstract class LoseFragment extends BaseFragment {

	protected ActivityMain activity;

	private void bindButtons(View view) {
		((Button) view.findViewById(R.id.btn_cancel))
				.setOnClickListener(new LoseCancelListener(this));
		((Button) view.findViewById(R.id.btn_newGame))
				.setOnClickListener(new LoseNewGameListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.fragment_lose,
				container, false);
		// Set here so subclasses can use activity as soon as super.onCreateView returns.
		activity = (ActivityMain) getActivity();
		activity.hideActionBarAndLockDrawer();
		bindButtons(root);

		SoundManager.play("lose_bubbles");

		return root;
	}

	protected abstract void onNewGame();

	protected abstract void onCancel();
	
	@Override
	public void onPause() {
		super.onPause();
		SoundManager.stop("lose_bubbles");
	}

}

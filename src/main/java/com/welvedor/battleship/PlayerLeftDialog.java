/*
 * Modal dialog telling the player that the other side left. Its OK button and the back key both
 * dismiss it, return to the online menu and show an interstitial. The title bar is removed, and
 * touching outside the dialog does not close it.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public class PlayerLeftDialog extends DialogFragment implements OnBackListener, Refreshable{

	ActivityMain activity;
	
	public PlayerLeftDialog(ActivityMain activity) {
		this.activity = activity;
	}
	
	/**
	 * Reset does nothing for this dialog.
	 */
	@Override
	public void onReset() {
	}
	
	@Override
	public boolean onBack() {
		dismiss();
		activity.showOnlineMenu(false);
		activity.showInterstitial();
		return true;
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.dialog_player_left, container,
				false);
		// requestFeature has to run before the dialog's content is set, which onCreateView's
		// position in the DialogFragment lifecycle allows.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);

		((Button) view.findViewById(R.id.btn_ok))
				.setOnClickListener(new PlayerLeftOkListener(this));

		return view;
	}
	
}

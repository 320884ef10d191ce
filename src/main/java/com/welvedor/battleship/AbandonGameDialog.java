/*
 * Inflates the abandon layout into a dialog with no title bar and gives each of its two buttons a
 * listener holding this fragment. Keep playing only dismisses the dialog, while Leave dismisses it
 * and then uses the owner field.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

/**
 * Asks whether to leave the game or placement screen; leaving goes through the owner's onExit.
 */
public class AbandonGameDialog extends DialogFragment {

	/**
	 * Left package-private so AbandonLeaveListener can reach the owner through the dialog it
	 * holds.
	 */
	EndGameListener owner;

	public AbandonGameDialog(EndGameListener owner) {
		this.owner = owner;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.dialog_abandon_game, container,
				false);
		// The title feature has to be requested before the dialog gets its content, which
		// DialogFragment sets only after onCreateView returns.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Only outside touches are blocked; the back key can still cancel the dialog, since
		// cancelability is left unchanged.
		getDialog().setCanceledOnTouchOutside(false);

		((Button) view.findViewById(R.id.btn_leave))
				.setOnClickListener(new AbandonLeaveListener(this));
		((Button) view.findViewById(R.id.btn_keepPlaying))
				.setOnClickListener(new AbandonKeepPlayingListener(this));

		return view;
	}

}

/*
 * Untitled modal telling the player the rival left; it reports back to the EndGameListener that
 * opened it. The OK button and the back key both dismiss the dialog and then call the owner's
 * onExit, so each screen that shows it decides what leaving does, such as leaving the room and
 * showing the online menu.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public class RivalLeftDialog extends DialogFragment implements OnBackListener{

	EndGameListener owner;

	public RivalLeftDialog(EndGameListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onBack() {
		System.out.println("back button pressed en el dialogo RivalLeftGame");
		dismiss();
		owner.onExit();
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.dialog_rival_left, container,
				false);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);

		((Button) view.findViewById(R.id.btn_ok))
				.setOnClickListener(new RivalLeftOkListener(this));

		return view;
	}

}

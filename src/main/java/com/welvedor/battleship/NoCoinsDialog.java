/*
 * Inflates the no-coins layout into a dialog with no title bar and wires its two buttons. Both
 * listeners hold this fragment: Close only dismisses it, and Buy coins dismisses it and then calls
 * the chooser's openMarket.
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
 * Shown when a shot costs more coins than the player has: offers to buy coins or to close.
 */
public class NoCoinsDialog extends DialogFragment {

	/**
	 * Left package-private so NoCoinsBuyListener can call openMarket on it after dismissing.
	 */
	ChooseShotFragment chooser;

	public NoCoinsDialog(ChooseShotFragment chooser) {
		this.chooser = chooser;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.dialog_no_coins, container,
				false);
		// The title feature is requested here because that must happen before the dialog gets its
		// content.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The dialog can't be dismissed by touching outside it, so the player has to answer with
		// one of the buttons.
		getDialog().setCanceledOnTouchOutside(false);

		((Button) view.findViewById(R.id.btn_buyCoins))
				.setOnClickListener(new NoCoinsBuyListener(this));
		((Button) view.findViewById(R.id.btn_close))
				.setOnClickListener(new NoCoinsCloseListener(this));

		return view;
	}

}

/*
 * Untitled rating prompt that touching outside does not close. It offers three buttons: rate now;
 * later, which only dismisses; and no thanks, which also records in GamePreferences not to show it
 * again. Each button's listener holds this dialog so it can dismiss it.
 */
package com.welvedor.battleship;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public class RateAppDialog extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.dialog_rate_app, container,
				false);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		
		((Button) view.findViewById(R.id.btn_rate_now))
				.setOnClickListener(new RateNowListener(this));
		((Button) view.findViewById(R.id.btn_later_on))
				.setOnClickListener(new RateLaterListener(this));
		((Button) view.findViewById(R.id.btn_no_thanks))
		.setOnClickListener(new RateNoThanksListener(this));

		return view;
	}

}

package com.welvedor.battleship;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateNowListener implements View.OnClickListener{

	final RateAppDialog dialog;
	RateNowListener(RateAppDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Opens the game's store page, then keeps the prompt from coming back.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the store app's page for this package. If no app handles the link, startActivity
		// throws and the prompt stays enabled.
		intent.setData(Uri.parse("market://details?id=" + dialog.getActivity().getPackageName()));
		dialog.getActivity().startActivity(intent);
		GamePreferences.getInstance().setDontShowAgain();
		dialog.dismiss();
	}

}

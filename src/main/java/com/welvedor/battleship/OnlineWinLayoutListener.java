/*
 * One-shot layout listener: once the first layout gives the online win screen real sizes, it runs
 * OnlineWinFragment.resizeImages and unregisters itself, so the requestLayout calls that follow
 * don't trigger another resize.
 */
package com.welvedor.battleship;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class OnlineWinLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final View view;
	final OnlineWinFragment fragment;

	OnlineWinLayoutListener(OnlineWinFragment onlineWinFragment, View rootView) {
		this.fragment = onlineWinFragment;
		this.view = rootView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		fragment.resizeImages(view);
		// API 16 added removeOnGlobalLayoutListener, and older devices use
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}

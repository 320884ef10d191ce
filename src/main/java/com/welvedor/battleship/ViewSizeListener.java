/*
 * One-shot layout listener for StartScreenFragment: after the view is first laid out, it stores
 * the measured size on the owner's activity and unregisters itself, so later layouts don't
 * overwrite those values.
 */
package com.welvedor.battleship;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class ViewSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final View view;
	final StartScreenFragment owner;

	ViewSizeListener(StartScreenFragment owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		owner.activity.setScreenWidth(view.getHeight());
		owner.activity.setScreenHeight(view.getWidth());
		// API 16 added removeOnGlobalLayoutListener, and older devices use the deprecated name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}

	}
}

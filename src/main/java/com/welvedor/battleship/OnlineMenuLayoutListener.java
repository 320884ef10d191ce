/*
 * Global layout listener that only unregisters itself on its first call, using
 * removeOnGlobalLayoutListener from API 16 (JELLY_BEAN) on and removeGlobalOnLayoutListener below
 * it.
 */
package com.welvedor.battleship;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class OnlineMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final OnlineMenuFragment fragment;
    private final View rootView;

    OnlineMenuLayoutListener(OnlineMenuFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // The newer removal method is missing before API 16, so the version check keeps older
        // devices on the old name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        }
        else {
            rootView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        }
    }
}

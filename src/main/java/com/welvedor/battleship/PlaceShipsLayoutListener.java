/*
 * One-shot layout listener: on the first global layout it sizes the ship images from the now
 * measured board, then unregisters itself so later layouts do not resize them, choosing the
 * removal method by API level.
 */
package com.welvedor.battleship;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class PlaceShipsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PlaceShipsFragment fragment;
    private final View rootView;

    PlaceShipsLayoutListener(PlaceShipsFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        fragment.layoutShipViews(rootView);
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

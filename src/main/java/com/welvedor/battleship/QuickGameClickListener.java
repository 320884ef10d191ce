/*
 * Starts a quick match through the online menu fragment's activity when the button is clicked.
 */
package com.welvedor.battleship;

import android.view.View;

class QuickGameClickListener implements View.OnClickListener {

    final OnlineMenuFragment fragment;

    QuickGameClickListener(OnlineMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.startQuickMatch();
    }
}

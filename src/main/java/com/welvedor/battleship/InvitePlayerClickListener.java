/*
 * Opens the screen for inviting a player, through the online menu fragment's activity, when the
 * button is clicked.
 */
package com.welvedor.battleship;

import android.view.View;

class InvitePlayerClickListener implements View.OnClickListener {

    final OnlineMenuFragment fragment;

    InvitePlayerClickListener(OnlineMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.showInviteScreen();
    }
}

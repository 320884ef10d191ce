/*
 * Opens the invitation inbox through the online menu fragment's activity when the invitations
 * button is clicked.
 */
package com.welvedor.battleship;

import android.view.View;

class InvitationsClickListener implements View.OnClickListener {

    final OnlineMenuFragment fragment;

    InvitationsClickListener(OnlineMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.startInvitationInbox();
    }

}

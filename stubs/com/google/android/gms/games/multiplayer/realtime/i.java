/*
 * Stand-in for the game services' RoomConfig.Builder under its shipped short name.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public final class i {

    final m messageListener;
    l updateListener;
    b statusListener;
    Bundle autoMatchCriteria;
    String invitationId;
    final ArrayList<String> invitees = new ArrayList<String>();

    i(m messageListener) {
        this.messageListener = messageListener;
    }

    /** setRoomStatusUpdateListener */
    public i a(b listener) {
        this.statusListener = listener;
        return this;
    }

    /** setRoomUpdateListener */
    public i a(l listener) {
        this.updateListener = listener;
        return this;
    }

    /** setAutoMatchCriteria */
    public i a(Bundle criteria) {
        this.autoMatchCriteria = criteria;
        return this;
    }

    /** setInvitationIdToAccept */
    public i a(String invitationId) {
        this.invitationId = invitationId;
        return this;
    }

    /** addPlayersToInvite: player ids. */
    public i a(ArrayList<String> playerIds) {
        if (playerIds != null) {
            this.invitees.addAll(playerIds);
        }
        return this;
    }

    /** build */
    public g a() {
        return new g(this);
    }
}

/*
 * Stand-in for the game services' RoomConfig under its shipped short name: how to create or join
 * a room (players invited, auto-match criteria or the invitation accepted) and which listeners
 * the room service tells about it. Built with i.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public final class g {

    final m messageListener;
    final l updateListener;
    final b statusListener;
    final Bundle autoMatchCriteria;
    final String invitationId;
    final ArrayList<String> invitees;

    g(i builder) {
        this.messageListener = builder.messageListener;
        this.updateListener = builder.updateListener;
        this.statusListener = builder.statusListener;
        this.autoMatchCriteria = builder.autoMatchCriteria;
        this.invitationId = builder.invitationId;
        this.invitees = new ArrayList<String>(builder.invitees);
    }

    /** builder */
    public static i a(m listener) {
        return new i(listener);
    }

    /** createAutoMatchCriteria: how many other players to auto-match. */
    public static Bundle a(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }
}

/*
 * Stand-in for the game services' players API (reached as c.n): the signed-in player of a client.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {

    /** getCurrentPlayerId */
    public String a(GoogleApiClient client) {
        return client.getPlayer().getPlayerId();
    }

    /** getCurrentPlayer */
    public Player b(GoogleApiClient client) {
        return client.getPlayer();
    }
}

/*
 * Stand-in for the game services' invitations API (reached as Games.Invitations): the inbox screen's intent,
 * carrying the player's pending invitations from the in-process room service.
 */
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public class Invitations {

    public static final String ACTION_SHOW_INVITATIONS = "com.google.android.gms.games.SHOW_INVITATIONS";

    /**
     * The pending invitations ride in the extra "invitations"; the
     * screen answers with the picked one in the result extra "invitation".
     */
    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        String playerId = client.getPlayer().getPlayerId();
        Intent intent = new Intent(ACTION_SHOW_INVITATIONS);
        intent.putParcelableArrayListExtra("invitations", RealTimeMultiplayer.pendingInvitations(playerId));
        return intent;
    }
}

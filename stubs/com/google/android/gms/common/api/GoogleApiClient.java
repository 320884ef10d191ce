/*
 * Stand-in for Google Play services' client handle: it holds the activity it was made for, the
 * signed-in player (none while signed out) and the id of the room the player sits in.
 */
package com.google.android.gms.common.api;

import android.app.Activity;

import com.google.android.gms.games.Player;

public class GoogleApiClient {

    private final Activity activity;
    private Player player;
    private String roomId;

    public GoogleApiClient(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isConnected() {
        return player != null;
    }

    public void connect(Player player) {
        this.player = player;
    }

    public void disconnect() {
        player = null;
        roomId = null;
    }

    /** The signed-in player; the games calls need one, as the real service does. */
    public Player getPlayer() {
        if (player == null) {
            throw new IllegalStateException("not signed in");
        }
        return player;
    }

    /** The room the player sits in, or null; kept by the real-time service. */
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}

/*
 * Stand-in for the game-services base activity (the sample "BaseGameActivity" under its shipped
 * short name): it owns the client handle and signs a local player in and out. Sign-in needs no
 * server: the player's id and display name come from the launching intent's extras "playerId"
 * and "playerName", so two activities in one process can be two different players.
 */
package com.google.a.a.a;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Player;

public abstract class a extends ActionBarActivity {

    private GoogleApiClient client;

    /** getApiClient: the client handle the games calls take. */
    public GoogleApiClient l() {
        if (client == null) {
            client = new GoogleApiClient(this);
        }
        return client;
    }

    /** isSignedIn */
    public boolean m() {
        return client != null && client.isConnected();
    }

    /**
     * beginUserInitiatedSignIn: signs the local player in. F_() is posted to the main thread, so
     * it runs after the caller (a click) has returned.
     */
    public void n() {
        Intent launch = getIntent();
        String id = launch == null ? null : launch.getStringExtra("playerId");
        String name = launch == null ? null : launch.getStringExtra("playerName");
        final Player player = new Player(id != null ? id : "player", name != null ? name : "Player");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l().connect(player);
                F_();
            }
        });
    }

    /** signOut: leaves the room the player is in, if any, and forgets the player. */
    public void o() {
        if (client == null) {
            return;
        }
        if (client.getRoomId() != null) {
            com.google.android.gms.games.c.l.a(client,
                    (com.google.android.gms.games.multiplayer.realtime.l) null, client.getRoomId());
        }
        client.disconnect();
    }

    /** getInvitationId: an invitation accepted before sign-in; the stand-in never has one. */
    public String p() {
        return null;
    }

    /** onSignInFailed */
    public abstract void E_();

    /** onSignInSucceeded */
    public abstract void F_();
}

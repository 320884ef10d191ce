/*
 * Stand-in for the game-services sample's base activity, BaseGameActivity: it owns the client
 * handle and signs a local player in and out. Sign-in needs no server: the player's id and
 * display name come from the launching intent's extras "playerId" and "playerName", so two
 * activities in one process can be two different players.
 */
package com.google.example.games.basegameutils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

public abstract class BaseGameActivity extends ActionBarActivity {

    private GoogleApiClient client;

    /** The client handle the games calls take. */
    public GoogleApiClient getApiClient() {
        if (client == null) {
            client = new GoogleApiClient(this);
        }
        return client;
    }

    public boolean isSignedIn() {
        return client != null && client.isConnected();
    }

    /**
     * Signs the local player in. onSignInSucceeded() is posted to the main thread, so
     * it runs after the caller (a click) has returned.
     */
    public void beginUserInitiatedSignIn() {
        // Never fails or calls onSignInFailed(), unlike the sample, which can fail to sign in.
        Intent launch = getIntent();
        String id = launch == null ? null : launch.getStringExtra("playerId");
        String name = launch == null ? null : launch.getStringExtra("playerName");
        final Player player = new Player(id != null ? id : "player", name != null ? name : "Player");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getApiClient().connect(player);
                onSignInSucceeded();
            }
        });
    }

    /** Leaves the room the player is in, if any, and forgets the player. */
    public void signOut() {
        if (client == null) {
            return;
        }
        if (client.getRoomId() != null) {
            Games.RealTimeMultiplayer.leave(client, null, client.getRoomId());
        }
        client.disconnect();
    }

    /** An invitation accepted before sign-in; the stand-in never has one. */
    public String getInvitationId() {
        return null;
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}

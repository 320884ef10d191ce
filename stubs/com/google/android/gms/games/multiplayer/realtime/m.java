/*
 * Stand-in for the game services' RealTimeMessageReceivedListener under its shipped short name.
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface m {

    /** onRealTimeMessageReceived */
    void a(RealTimeMessage message);
}

/*
 * Stand-in for the game services' entry point class (Games under its shipped short name): one
 * static field per service the app calls.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class c {

    /** Achievements */
    public static final Achievements g = new Achievements();
    /** Leaderboards */
    public static final Leaderboards i = new Leaderboards();
    /** Invitations */
    public static final Invitations j = new Invitations();
    /** RealTimeMultiplayer */
    public static final RealTimeMultiplayer l = new RealTimeMultiplayer();
    /** Players */
    public static final Players n = new Players();

    private c() {
    }
}

/*
 * Stand-in for the game services' leaderboards API (reached as Games.Leaderboards): submitted scores are kept in
 * memory, the best one per player and leaderboard.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    // player id -> (leaderboard id -> best score)
    private static final Map<String, Map<String, Long>> scores = new HashMap<String, Map<String, Long>>();

    /** A lower score than the best kept one changes nothing. */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        String playerId = client.getPlayer().getPlayerId();
        Map<String, Long> best = scores.get(playerId);
        if (best == null) {
            best = new HashMap<String, Long>();
            scores.put(playerId, best);
        }
        Long old = best.get(leaderboardId);
        // A higher score always wins here; a real leaderboard may rank lower scores better.
        if (old == null || score > old) {
            best.put(leaderboardId, score);
        }
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        client.getPlayer();
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    /** The best scores a player submitted, by leaderboard id (empty if none). */
    public static Map<String, Long> getScores(String playerId) {
        Map<String, Long> best = scores.get(playerId);
        return best == null ? new HashMap<String, Long>() : new HashMap<String, Long>(best);
    }
}

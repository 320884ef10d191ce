/*
 * Stand-in for the game services' achievements API (reached as Games.Achievements): the steps set on incremental
 * achievements are kept in memory per player; steps never go down.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Achievements {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    // player id -> (achievement id -> steps)
    private static final Map<String, Map<String, Integer>> steps = new HashMap<String, Map<String, Integer>>();

    public Intent getAchievementsIntent(GoogleApiClient client) {
        client.getPlayer();
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    /** The achievement gets at least the given steps. */
    public void setSteps(GoogleApiClient client, String achievementId, int numSteps) {
        String playerId = client.getPlayer().getPlayerId();
        Map<String, Integer> done = steps.get(playerId);
        if (done == null) {
            done = new HashMap<String, Integer>();
            steps.put(playerId, done);
        }
        Integer old = done.get(achievementId);
        if (old == null || numSteps > old) {
            // No total or unlock here; the real service unlocks at the total and then ignores
            // changes.
            done.put(achievementId, numSteps);
        }
    }

    /** The steps set for a player, by achievement id (empty if none). */
    public static Map<String, Integer> getSteps(String playerId) {
        Map<String, Integer> done = steps.get(playerId);
        return done == null ? new HashMap<String, Integer>() : new HashMap<String, Integer>(done);
    }
}

package com.welvedor.battleship;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the game in Robolectric as Android would: the host's media framework plays every sound
 * file (each an hour long), the launcher starts ActivityMain (as the player named by playerId)
 * and the splash screen hands over to the main menu.
 */
final class GameHost {

    private GameHost() {
    }

    static ActivityMain start(String playerId) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class)
                .putExtra("playerId", playerId).putExtra("playerName", playerId);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, launch).setup().get();
        waitFor(3300);
        return activity;
    }

    /** Lets real timers and threads run for millis, running what they post as it comes. */
    static void waitFor(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment shown in the activity's root container. */
    static Fragment screen(ActivityMain activity) {
        activity.f().b();
        return activity.f().c().get(activity.f().c().size() - 1);
    }
}

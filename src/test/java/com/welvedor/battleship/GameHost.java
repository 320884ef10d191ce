package com.welvedor.battleship;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/**
 * Runs the game in Robolectric as Android would: the host's media framework plays every sound
 * file (each an hour long), the launcher starts ActivityMain (as the player named by playerId)
 * and the splash screen hands over to the main menu.
 */
final class GameHost {

    /**
     * Only static helpers; never instantiated.
     */
    private GameHost() {
    }

    static ActivityMain start(String playerId) {
        // 3_600_000 ms is one hour; the 0 is the preparation delay, so every file is ready at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class)
                .putExtra("playerId", playerId).putExtra("playerName", playerId);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, launch).setup().get();
        // 3.3 s of real time lets the splash screen's timer hand over to the main menu before
        // callers look.
        waitFor(3300);
        return activity;
    }

    /** Lets real timers and threads run for millis, running what they post as it comes. */
    static void waitFor(long millis) {
        // Steps of 50 ms, so a wait that is not a multiple of 50 is rounded up: 120 waits 150.
        for (long waited = 0; waited < millis; waited += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of ending early.
                throw new AssertionError(e);
            }
            idle();
        }
    }

    static void idle() {
        // Runs what the timers and threads posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(ActivityMain activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(ActivityMain activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The Back key, pressed and released. */
    static void back(ActivityMain activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** A finger put down on the middle of a board cell. */
    static void touchCell(View board, BoardCell cell) {
        BoardView view = (BoardView) board;
        // Cell centre: offset + (index + 0.5) * size, so with offset 10, size 30 and index 2 it is
        // 85.
        float x = view.getOffsetX() + (cell.getX() + 0.5f) * view.getSquareSize();
        float y = view.getOffsetY() + (cell.getY() + 0.5f) * view.getSquareSize();
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
    }

    /** The fragment shown in the activity's root container. */
    static Fragment screen(ActivityMain activity) {
        // Pending transactions run first so the fragment list is current.
        activity.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the list is taken as the one on screen; an empty list throws.
        return fragments.get(fragments.size() - 1);
    }
}

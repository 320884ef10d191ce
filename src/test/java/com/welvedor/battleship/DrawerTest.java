/*
 * Drives ActivityMain's navigation drawer through one scenario. The action bar's home item opens
 * the drawer, the toggles in rows 0 and 1 switch sound and music off, recycled row views are
 * checked to come back reset, and rows 7 and 8 lead to store pages. A second activity, started
 * after the first is paused, then picks up the saved sound settings. The scenario ends by showing
 * that the home item opens and closes the drawer on the menu but leaves it closed once an offline
 * game screen is up. Each helper builds a fresh row view from the adapter, so it reads the
 * adapter's state rather than what is on screen.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerTogglesSoundKeepsItOpensOtherGamesAndStaysClosedDuringAGame() {
        ActivityMain first = GameHost.start("ann");
        ListView drawer = (ListView) first.findViewById(R.id.left_drawer);
        first.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, drawer.getVisibility());

        // The first click on each toggle turns it off; the checks read the switches through
        // SoundManager's static state rather than through the buttons.
        toggle(drawer, 0).performClick();
        toggle(drawer, 1).performClick();
        assertFalse(SoundManager.isSoundEnabled());
        assertFalse(SoundManager.isMusicEnabled());
        // Music on again, then paused as when the player leaves: turning it off still holds.
        toggle(drawer, 1).performClick();
        // Stopping the music between two clicks imitates the pause; the second click, which turns
        // music off, must still leave it disabled.
        SoundManager.stop("musica");
        toggle(drawer, 1).performClick();
        assertFalse(SoundManager.isMusicEnabled());

        // A scrolled list hands a row's view to another row: the hidden sign-in row, a greyed row
        // and a row with no toggle come back as plain rows.
        ListAdapter rows = drawer.getAdapter();
        // Row 5's view is handed in as the recycled view for row 7, so its visibility has to be
        // reset to VISIBLE even if row 5 had hidden it.
        assertEquals(View.VISIBLE, rows.getView(7, rows.getView(5, null, drawer), drawer).getVisibility());
        // Row 3's view, recycled for row 0, must get black text and an enabled toggle again.
        View reused = rows.getView(0, rows.getView(3, null, drawer), drawer);
        assertEquals(Color.BLACK, ((TextView) reused.findViewById(R.id.menu_option_text)).getCurrentTextColor());
        assertTrue(reused.findViewById(R.id.menu_option_toggle_button).isEnabled());

        // clickRow fails unless the click started an ACTION_VIEW intent; after a row is followed
        // the drawer is closed.
        assertEquals("market://details?id=com.example.tictactoeone", clickRow(first, drawer, 7).getDataString());
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals("market://details?id=com.example.colors", clickRow(first, drawer, 8).getDataString());
        // With no store app on the device the row does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawer.performItemClick(drawer.getAdapter().getView(7, null, drawer), 7, 7);
        assertNull(shadowOf(first).getNextStartedActivity());

        // The sound settings must survive this pause, so the second activity reports both switches
        // off and draws both toggles unchecked.
        first.onPause(); // Android pauses the activity when the player leaves it
        ActivityMain second = GameHost.start("ann");
        ListView secondDrawer = (ListView) second.findViewById(R.id.left_drawer);
        assertFalse(SoundManager.isSoundEnabled());
        assertFalse(SoundManager.isMusicEnabled());
        assertFalse(toggle(secondDrawer, 0).isChecked());
        assertFalse(toggle(secondDrawer, 1).isChecked());

        // The home item toggles the drawer on the menu: the first press opens it and the second
        // closes it.
        second.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, secondDrawer.getVisibility());
        second.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.GONE, secondDrawer.getVisibility());

        // Offline play, Random and Play lead to the offline game screen, where the home item must
        // not open the drawer.
        second.findViewById(R.id.btn_playOffline).performClick();
        GameHost.idle();
        second.findViewById(R.id.btn_randomShips).performClick();
        second.findViewById(R.id.btn_play).performClick();
        GameHost.idle();
        assertTrue(GameHost.screen(second) instanceof OfflineGameFragment);
        second.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.GONE, secondDrawer.getVisibility());
    }

    /**
     * Passes no recycled view, so the returned toggle reflects the adapter's current state rather
     * than a row already on screen.
     */
    private static ToggleButton toggle(ListView drawer, int position) {
        View row = drawer.getAdapter().getView(position, null, drawer);
        return (ToggleButton) row.findViewById(R.id.menu_option_toggle_button);
    }

    /**
     * Uses the row's position as both the position and the id. If no activity was started, intent
     * is null and the action check throws.
     */
    private static Intent clickRow(ActivityMain activity, ListView drawer, int position) {
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }
}

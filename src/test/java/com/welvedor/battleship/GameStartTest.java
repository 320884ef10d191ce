/*
 * Starts the game as one player and checks that, once the splash delay inside GameHost.start has
 * passed, the main menu fragment is on top, with the offline and online buttons, the sign-in bar
 * and the action bar all shown.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void splashScreenHandsOverToTheMainMenu() {
        ActivityMain activity = GameHost.start("ann");

        assertTrue(GameHost.screen(activity) instanceof MainMenuFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_playOffline).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_playOnline).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_bar).getVisibility());
        assertTrue(activity.getActionBar().isShowing());
    }
}

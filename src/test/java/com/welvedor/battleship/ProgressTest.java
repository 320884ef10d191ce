/*
 * Plays four won rounds through ActivityMain and checks that each adds experience and extends the
 * victory streak. It also checks that a coin and a toast come only when total experience passes
 * the 5000 milestone. The stored experience and coins in MyPreferences must not hold the plain
 * numbers, yet StringCipher with serviceToken must decrypt them back. A second start for the same
 * player must reload the totals, and a round that leaves rival ships afloat must reset the streak.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Test
    public void roundsAddExperienceCoinsAndStreakThatAreKeptEncryptedBetweenStarts() throws Exception {
        // The second start below reuses "ann", so it reads what this run stores.
        ActivityMain first = GameHost.start("ann");
        first.initOwnFleet();
        first.initOpponentFleet();
        first.placeOpponentShipsRandomly();
        // Shoots every cell of every rival ship, unlike the last round of the test, which leaves
        // them untouched.
        for (Ship ship : first.getOpponentShips()) {
            for (BoardCell cell : ship.getCells()) {
                first.getOpponentFleet().shootCell(cell);
            }
        }
        // All seven own ships afloat (2100) and one minute played (+120): 2220 a round.
        first.setGameResult(new GameResult(first.getOwnShips(), first.getOpponentShips(), 60000, 0));

        first.onRoundWon();
        first.onRoundWon();
        assertEquals(4440, GamePreferences.getInstance().getTotalExp());
        assertEquals(10, GamePreferences.getInstance().getCoins());
        // Two rounds make 4440, still below 5000, so no toast has shown yet.
        assertNull(ShadowToast.getLatestToast());

        first.onRoundWon(); // 6660 passes 5000: one coin and the toast
        assertEquals(11, GamePreferences.getInstance().getCoins());
        assertEquals(first.getString(R.string.newCoin), ShadowToast.getTextOfLatestToast());

        first.onRoundWon(); // 8880 is short of the next milestone, 10000
        assertEquals(11, GamePreferences.getInstance().getCoins());
        // Still the single toast from the third round; this fourth round adds a win but no coin.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(4, GamePreferences.getInstance().getVictoriesInARow());

        SharedPreferences stored = first.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String exp = stored.getString("totalExp", "");
        // The raw preference must not contain the plain number but must decrypt to it with the
        // app's key.
        assertFalse(exp.contains("8880"));
        assertEquals("8880", new StringCipher(ActivityMain.serviceToken).decrypt(exp));
        assertFalse(stored.getString("coins", "").contains("11"));

        // Starting again as the same player loads the encrypted values back into GamePreferences.
        ActivityMain second = GameHost.start("ann");
        assertEquals(8880, GamePreferences.getInstance().getTotalExp());
        assertEquals(11, GamePreferences.getInstance().getCoins());
        assertEquals(4, GamePreferences.getInstance().getVictoriesInARow());

        // A round that leaves rival ships afloat ends the streak.
        second.initOpponentFleet();
        second.placeOpponentShipsRandomly();
        second.recordRoundStats(0);
        assertEquals(0, GamePreferences.getInstance().getVictoriesInARow());
    }
}

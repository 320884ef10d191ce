/*
 * Checks StringCipher with the app's serviceToken: two encryptions of one value differ, each
 * decrypts back, and decrypting with another 16-character key throws. It also seeds MyPreferences
 * with coins encrypted under that other key and a plain totalExp. GamePreferences.init must then
 * fall back to 5 coins, 0 experience and a 5000 milestone.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringCipherTest {

    @Test
    public void roundTripWorksOnlyWithTheSameKey() throws Exception {
        StringCipher cipher = new StringCipher(ActivityMain.serviceToken);
        String stored = cipher.encrypt("2280");
        assertNotEquals(stored, cipher.encrypt("2280")); // a fresh IV every time
        assertEquals("2280", cipher.decrypt(stored));
        try {
            new StringCipher("another16charkey").decrypt(stored);
            fail("decrypted with the wrong key");
        } catch (Exception expected) {
        }
    }

    @Test
    public void preferencesFallBackToDefaultsOnValuesTheyCannotDecrypt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StringCipher other = new StringCipher("another16charkey");
        context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
                .putString("coins", other.encrypt("99"))
                .putString("totalExp", "7000")
                .commit();
        // init reads the values committed just above, so it has to run after that commit.
        GamePreferences.getInstance().init(context);
        assertEquals(5, GamePreferences.getInstance().getCoins());
        assertEquals(0, GamePreferences.getInstance().getTotalExp());
        assertEquals(5000, GamePreferences.getInstance().getNextMilestone());
    }
}

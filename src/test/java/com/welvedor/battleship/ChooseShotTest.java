package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseShotTest {

    @Test
    public void buyingAShotSpendsCoinsAndArmsItAndTooFewCoinsLeadToTheMarket() {
        ActivityMain activity = GameHost.start("ann");
        activity.findViewById(R.id.btn_playOffline).performClick();
        GameHost.idle();
        activity.findViewById(R.id.btn_randomShips).performClick();
        activity.findViewById(R.id.btn_play).performClick();
        GameHost.idle();
        BaseGameFragment game = (BaseGameFragment) GameHost.screen(activity);

        // The list shows the prices; the cannon is free and has no buy button.
        ListView list = openChooser(activity);
        // A new player starts with 10 coins.
        assertEquals("10", ((TextView) activity.findViewById(R.id.coinsLeft)).getText().toString());
        assertEquals(View.GONE, row(list, 0).getVisibility());
        assertEquals("1 coins", row(list, 1).getText().toString());
        assertEquals("2 coins", row(list, 2).getText().toString());
        assertEquals("3 coins", row(list, 3).getText().toString());
        // A scrolled list hands the cannon row's view to the radar row, whose buy button shows.
        View cannonRow = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, cannonRow, list).findViewById(R.id.btnSelectShot).getVisibility());

        // Back leaves the chooser for the game without buying.
        GameHost.back(activity);
        // Backing out of the chooser returns to the same game screen and spends nothing.
        assertSame(game, GameHost.screen(activity));
        assertEquals(10, GamePreferences.getInstance().getCoins());

        // With exactly 3 coins the bomb is bought: the coins are spent and the bomb armed.
        GamePreferences.getInstance().spendCoins(7);
        // 10 - 7 leaves 3, exactly the bomb's price.
        row(openChooser(activity), 3).performClick();
        GameHost.idle();
        // 3 - 3 = 0: the whole price is taken.
        assertEquals(0, GamePreferences.getInstance().getCoins());
        assertSame(game, GameHost.screen(activity));
        // The shot button now names the bomb.
        assertEquals(activity.getString(R.string.bombShot),
                ((Button) activity.findViewById(R.id.btn_chooseShot)).getText().toString());

        // With no coins the radar opens the no-coins dialog, whose Buy coins opens the market.
        row(openChooser(activity), 1).performClick();
        // Coins stay at 0, and the chooser remains the screen under the dialog.
        GameHost.idle();
        assertEquals(0, GamePreferences.getInstance().getCoins());
        assertTrue(GameHost.screen(activity) instanceof ChooseShotFragment);
        // Robolectric's latest shown dialog, here the no-coins one.
        Dialog noCoins = ShadowDialog.getLatestDialog();
        assertTrue(noCoins.isShowing());
        noCoins.findViewById(R.id.btn_buyCoins).performClick();
        assertEquals(ActivityMarket.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The chooser's own Buy coins button opens the market when Play services are there.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(services);
        // This button is on the chooser itself, not the one in the closed no-coins dialog.
        activity.findViewById(R.id.btn_buyCoins).performClick();
        assertEquals(ActivityMarket.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Back to the game, so the chooser stops listening to the shared turn timer.
        GameHost.back(activity);
    }

    /**
     * Opens the chooser from the game and checks that it is now the screen shown.
     */
    private static ListView openChooser(ActivityMain activity) {
        activity.findViewById(R.id.btn_chooseShot).performClick();
        GameHost.idle();
        assertTrue(GameHost.screen(activity) instanceof ChooseShotFragment);
        return (ListView) activity.findViewById(R.id.choose_shot_listview);
    }

    /**
     * Each row is built with no recycled view, so it shows its own state, unlike the reused view
     * checked above.
     */
    private static Button row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return (Button) adapter.getView(position, null, list).findViewById(R.id.btnSelectShot);
    }
}

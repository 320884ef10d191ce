/*
 * Exercises the coin market, ActivityMarket, opened from drawer row 2 with Play services
 * installed. It checks the five coin packs and their prices, and how purchases reported by
 * InAppBillingService become coins. A paid purchase whose payload matches the token saved under
 * PAYLOAD_KEY is consumed and credited. An unpaid one shows the purchase error, and one with
 * another payload is refused and left owned at the store. Without Play services, the drawer row is
 * greyed and a tap only shows a toast. Every test that counts coins starts from 10.
 */
package com.welvedor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.welvedor.battleship.billing.BillingResult;
import com.welvedor.battleship.billing.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * Indexed by list position 0 to 4, in the order the market rows show them.
     */
    private static final String[] COINS = {"5 coins", "15 coins", "25 coins", "50 coins", "100 coins"};
    private static final String[] PRICES = {"U$S 0.99", "U$S 2,49", "U$S 3,99", "U$S 7,49", "U$S 13,99"};

    @After
    public void resetStore() {
        // InAppBillingService keeps its state statically, so without this reset a paid or owned
        // purchase from one test would carry into the next.
        InAppBillingService.reset();
    }

    /** The game started as ann with Play services installed. */
    private static ActivityMain startWithServices() {
        // Installing a package with this name is what the game sees as Play services; the last
        // test leaves it out and gets the greyed row.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
        return GameHost.start("ann");
    }

    /** Opens the market from the drawer as ActivityMain starts it. */
    private static ActivityMarket openMarket(ActivityMain main) {
        tapMarketRow(main);
        // The drawer click is expected to call startActivityForResult; Robolectric only records
        // that intent, so the test builds ActivityMarket from it itself.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityMarket market = Robolectric.buildActivity(ActivityMarket.class, intent).setup().get();
        settle();
        return market;
    }

    private static View tapMarketRow(ActivityMain main) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Position 2 is the market row in the drawer.
        View row = drawer.getAdapter().getView(2, null, drawer);
        drawer.performItemClick(row, 2, 2);
        return row;
    }

    private static View pack(ActivityMarket market, int position) {
        ListView list = (ListView) market.findViewById(R.id.listCoinProducts);
        return list.getAdapter().getView(position, null, list);
    }

    private static void buy(ActivityMarket market, int position) {
        pack(market, position).findViewById(R.id.btnPriceProduct).performClick();
        settle();
    }

    /** Delivers the billing callbacks, then lets the progress thread count up to the coins. */
    private static void settle() {
        // idle first runs the billing callbacks already posted; then waitFor gives the progress
        // thread 2 s, in 50 ms steps, to post its count-up.
        GameHost.idle();
        GameHost.waitFor(2000);
    }

    @Test
    public void openingTheMarketListsThePacksAndConsumesAVerifiedPendingPurchase() {
        ActivityMain main = startWithServices();
        // A paid purchase whose market closed before it was consumed: still owned at the store.
        GamePreferences.getInstance().saveRandomToken(ActivityMarket.PAYLOAD_KEY);
        // Without payNextPurchase, the next buy comes back unpaid, as in the second test.
        InAppBillingService.payNextPurchase();
        InAppBillingService.buy("coins_25", GamePreferences.getInstance().getEncrypted(ActivityMarket.PAYLOAD_KEY));

        ActivityMarket market = openMarket(main);

        ListView list = (ListView) market.findViewById(R.id.listCoinProducts);
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            View row = pack(market, i);
            assertEquals(COINS[i], ((TextView) row.findViewById(R.id.textCoinProduct)).getText().toString());
            assertEquals(PRICES[i], ((Button) row.findViewById(R.id.btnPriceProduct)).getText().toString());
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(InAppBillingService.getPurchase("coins_25"));
        // 10 coins plus the 25-coin pack gives 35, shown against 100.
        assertEquals(35, GamePreferences.getInstance().getCoins());
        assertEquals("35/100", market.progressText.getText().toString());
    }

    @Test
    public void anUnpaidPurchaseShowsThePurchaseErrorAndKeepsTheCoins() {
        ActivityMarket market = openMarket(startWithServices());

        // Position 0 is the 5-coin pack, bought with no payNextPurchase, so it is unpaid and the
        // coins stay at 10.
        buy(market, 0);

        assertEquals("Error purchasing: Purchase not paid. (response 6: Error)", ShadowToast.getTextOfLatestToast());
        assertEquals(10, GamePreferences.getInstance().getCoins());
        assertEquals("10/100", market.progressText.getText().toString());
    }

    @Test
    public void aPaidPurchaseIsConsumedAndItsCoinsAdded() {
        ActivityMarket market = openMarket(startWithServices());
        // Paid in advance; position 1 is the 15-coin pack, so 10 + 15 = 25, and the purchase is
        // consumed, leaving nothing owned.
        InAppBillingService.payNextPurchase();

        buy(market, 1);

        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(InAppBillingService.getPurchase("coins_15"));
        assertEquals(25, GamePreferences.getInstance().getCoins());
        assertEquals("25/100", market.progressText.getText().toString());
    }

    @Test
    public void aPaidPurchaseWithAnotherPayloadIsRefused() {
        // Left owned at the store by an earlier purchase, with that purchase's payload.
        InAppBillingService.payNextPurchase();
        // Bought before the market opens, with a payload that differs from the saved token.
        InAppBillingService.buy("coins_50", "old token");
        ActivityMarket market = openMarket(startWithServices());
        InAppBillingService.Receipt old = InAppBillingService.getPurchase("coins_50");
        assertNotNull(old);

        // Calls the market's listener directly with an OK result and the store's own receipt, as
        // though that purchase had just finished.
        market.purchaseListener.onPurchaseFinished(new BillingResult(BillingResult.RESPONSE_OK, "Purchase successful."),
                new Purchase(old.sku, old.payload, old.orderId, old.token));
        settle();

        assertEquals("Error purchasing. Authenticity verification failed.", ShadowToast.getTextOfLatestToast());
        // A refused purchase is not consumed, so it stays owned and no coins are added.
        assertNotNull(InAppBillingService.getPurchase("coins_50"));
        assertEquals(10, GamePreferences.getInstance().getCoins());
        assertEquals("10/100", market.progressText.getText().toString());
    }

    @Test
    public void withoutPlayServicesTheMarketRowIsGreyAndATapShowsTheToast() {
        // No Play services package is installed here.
        ActivityMain main = GameHost.start("ann");

        View row = tapMarketRow(main);
        GameHost.idle();

        // Grey is #6d6d6d for the text, with the grey icon; the tap shows the noPlayServices toast
        // and starts no activity for result.
        assertEquals(Color.parseColor("#6d6d6d"), ((TextView) row.findViewById(R.id.menu_option_text)).getCurrentTextColor());
        ImageView icon = (ImageView) row.findViewById(R.id.menu_option_icon);
        assertEquals(R.drawable.market_grey, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(main.getString(R.string.noPlayServices), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}

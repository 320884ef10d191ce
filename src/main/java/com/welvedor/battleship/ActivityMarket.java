package com.welvedor.battleship;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvedor.battleship.billing.BillingHelper;
import com.welvedor.battleship.billing.Purchase;

/**
 * Coin store: lists the coin packs and shows the player's coins. A purchase is consumed, and its
 * coins added, only once the store confirms it and its payload matches the token saved for it.
 */
public class ActivityMarket extends Activity {

	// Preference key of the random token sent as the purchase payload.
	static final String PAYLOAD_KEY = "marketPayload";
	static final int PURCHASE_REQUEST = 10003;

	public final String logTag = "BattleshipMarket";

	// Null once the market is disposed; every billing listener checks it.
	BillingHelper billingHelper;
	/**
	 * Supplies the coin packs for the list and reads a pack's coins from its product id.
	 */
	ShotTypeResolver productCatalog;

	SetupFinishedListener setupListener;
	InventoryQueryListener inventoryListener;
	PurchaseFinishedListener purchaseListener;
	ConsumptionFinishedListener consumeListener;

	// Written by ProgressRunnable's thread, read on the UI thread.
	volatile int progress = 0;
	ProgressBar progressBar;
	TextView progressText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market);

		productCatalog = new ShotTypeResolver(this);
		ListView productList = (ListView) findViewById(R.id.listCoinProducts);
		productList.setAdapter(new CoinProductAdapter(this, productCatalog.getProductList()));
		progressBar = (ProgressBar) findViewById(R.id.progressCoins);
		progressText = (TextView) findViewById(R.id.textCoins);

		setupListener = new SetupFinishedListener(this);
		inventoryListener = new InventoryQueryListener(this);
		purchaseListener = new PurchaseFinishedListener(this);
		consumeListener = new ConsumptionFinishedListener(this);

		// Setup goes on to query the inventory and consume verified pending purchases.
		billingHelper = new BillingHelper();
		billingHelper.startSetup(setupListener);

		// setupListener is posted, so it runs only after onCreate returns. The bar first shows the
		// coins from before any pending purchase is consumed.
		updateUi();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposes only once. Billing calls already posted still arrive, and the null field is
		// what tells those listeners the market is gone.
		if (billingHelper != null) {
			billingHelper.dispose();
			billingHelper = null;
		}
	}

	/**
	 * A new random token is saved for each purchase and sent as its payload; verifyPurchase
	 * checks it when the purchase comes back.
	 */
	void purchaseProduct(String sku) {
		// The token must be saved before the flow starts, because the purchase is later checked
		// against this saved token.
		GamePreferences.getInstance().saveRandomToken(PAYLOAD_KEY);
		// The payload is the getEncrypted value of the saved token, and verifyPurchase compares
		// the returned payload with that same value.
		billingHelper.launchPurchaseFlow(this, sku, PURCHASE_REQUEST, purchaseListener,
				GamePreferences.getInstance().getEncrypted(PAYLOAD_KEY));
	}

	boolean verifyPurchase(Purchase purchase) {
		// Exact string match; a null payload throws NullPointerException instead of returning
		// false.
		return purchase.getDeveloperPayload().equals(GamePreferences.getInstance().getEncrypted(PAYLOAD_KEY));
	}

	// The pack's coins are the digits of its product id.
	void provisionItem(String sku) {
		GamePreferences.getInstance().addCoins(productCatalog.parseDigits(sku));
	}

	/**
	 * Steps the bar from its current value up to the player's coins; an increment of 100 moves
	 * one coin every step.
	 */
	void updateUi() {
		int coins = GamePreferences.getInstance().getCoins();
		// Each call starts its own thread.
		new Thread(new ProgressRunnable(this, coins, 100)).start();
	}

	/**
	 * Toast needs a thread with a Looper, so call this from the UI thread.
	 */
	void showError(String message) {
		Log.e(logTag, message);
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}

package com.welvedor.battleship.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

/**
 * Runs the billing flow against the store: setup, inventory query, purchase and consume. Each
 * call asks the store at once and posts the listener call to the main thread, since the store
 * answers asynchronously. Calls other than dispose throw IllegalStateException before setup or
 * after dispose.
 */
public class BillingHelper {

	/**
	 * Uses the main thread's Looper, so listeners run there whatever thread made the call.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean setupDone = false;
	private boolean disposed = false;

	public void startSetup(final OnSetupFinishedListener listener) {
		checkNotDisposed();
		int response = InAppBillingService.isBillingSupported();
		// setupDone is true only when billing is supported; otherwise every other call throws.
		setupDone = response == InAppBillingService.RESULT_OK;
		final BillingResult result = new BillingResult(response,
				setupDone ? "Setup successful." : "Billing not supported.");
		// The listener is posted rather than called, so it runs after the caller returns, like
		// every other call here.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSetupFinished(result);
			}
		});
	}

	/** Lists the store's owned purchases that are not consumed yet. */
	public void queryInventory(final OnQueryInventoryFinishedListener listener) {
		checkSetupDone();
		final Inventory inventory = new Inventory();
		// Built before the post, so the listener sees the purchases as they stood when queried.
		for (InAppBillingService.Receipt receipt : InAppBillingService.getPurchases()) {
			inventory.addPurchase(toPurchase(receipt));
		}
		// Always reports success and always passes an inventory.
		final BillingResult result = new BillingResult(BillingResult.RESPONSE_OK, "Inventory refreshed.");
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(result, inventory);
			}
		});
	}

	/**
	 * Buys sku with payload. The stand-in store shows no purchase screen, so nothing is started
	 * on act with requestCode: the store's answer goes straight to the listener.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			final OnPurchaseFinishedListener listener, String payload) {
		checkSetupDone();
		int response = InAppBillingService.buy(sku, payload);
		final BillingResult result;
		final Purchase purchase;
		if (response == InAppBillingService.RESULT_OK) {
			result = new BillingResult(response, "Purchase successful.");
			// On success the purchase is read back from the store, so it carries the store's order
			// id and token.
			purchase = toPurchase(InAppBillingService.getPurchase(sku));
		} else {
			// RESULT_ERROR gets its own message; every other failure code gets the general one.
			result = new BillingResult(response,
					response == InAppBillingService.RESULT_ERROR ? "Purchase not paid." : "Purchase failed.");
			// The purchase is null on every failure.
			purchase = null;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onPurchaseFinished(result, purchase);
			}
		});
	}

	/** Has the store drop the owned purchase, so it can be provisioned once and bought again. */
	public void consume(final Purchase purchase, final OnConsumeFinishedListener listener) {
		checkSetupDone();
		// purchase must not be null.
		int response = InAppBillingService.consume(purchase.getToken());
		final BillingResult result = new BillingResult(response,
				response == InAppBillingService.RESULT_OK ? "Successful consume of sku " + purchase.getSku() + "."
						: "Error consuming sku " + purchase.getSku() + ".");
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The listener always gets the purchase back; check result before provisioning.
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	/** Calls already posted still reach their listeners, which check for disposal themselves. */
	public void dispose() {
		// Safe to call more than once. Later calls throw for disposal rather than for missing
		// setup.
		disposed = true;
		setupDone = false;
	}

	private static Purchase toPurchase(InAppBillingService.Receipt receipt) {
		return new Purchase(receipt.sku, receipt.payload, receipt.orderId, receipt.token);
	}

	private void checkNotDisposed() {
		if (disposed)
			throw new IllegalStateException("Billing helper was disposed of.");
	}

	private void checkSetupDone() {
		checkNotDisposed();
		// checkNotDisposed runs first, so disposal is reported ahead of missing setup.
		if (!setupDone)
			throw new IllegalStateException("Billing helper is not set up.");
	}
}

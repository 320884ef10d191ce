package com.welvedor.battleship.billing;

/**
 * BillingHelper calls this on the main thread once the store answers.
 */
public interface OnPurchaseFinishedListener {
	// purchase is null when the purchase failed.
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}

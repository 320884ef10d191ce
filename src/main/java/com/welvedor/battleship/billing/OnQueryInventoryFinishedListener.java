package com.welvedor.battleship.billing;

/**
 * BillingHelper calls this on the main thread after reading the purchases.
 */
public interface OnQueryInventoryFinishedListener {
	// inventory is null when the query failed.
	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}

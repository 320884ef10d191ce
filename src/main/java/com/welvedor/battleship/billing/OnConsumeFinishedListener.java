/*
 * BillingHelper.consume posts this call to the main thread with the same purchase and the store's
 * result.
 */
package com.welvedor.battleship.billing;

public interface OnConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, BillingResult result);
}

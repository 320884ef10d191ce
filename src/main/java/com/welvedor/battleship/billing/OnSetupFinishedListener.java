/*
 * BillingHelper.startSetup posts this call to the main thread, and the result fails when billing
 * is unsupported.
 */
package com.welvedor.battleship.billing;

public interface OnSetupFinishedListener {
	void onSetupFinished(BillingResult result);
}

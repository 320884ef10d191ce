/*
 * Handles the end of a purchase flow on the market screen. The purchase must succeed, the billing
 * helper must still exist and the market must verify the purchase; then consumption starts with
 * the market's consume listener. Each failed check shows an error on the market and stops there.
 */
package com.welvedor.battleship;

import android.util.Log;

//Listener que sera llamado cuando se complete el proceso de la compra
class PurchaseFinishedListener implements com.welvedor.battleship.billing.OnPurchaseFinishedListener {
	final ActivityMarket market;
	
	PurchaseFinishedListener(ActivityMarket market) {
		this.market = market;
	}
	
	@Override
	public void onPurchaseFinished(com.welvedor.battleship.billing.BillingResult result, com.welvedor.battleship.billing.Purchase purchase)
    {
		Log.d(market.logTag, "Purchase finished: " + result + ", purchase: " + purchase);
		
        // if we were disposed of in the meantime, quit.
        if (market.billingHelper == null)
        	return;

        if (result.isFailure()) {
            market.showError("Error purchasing: " + result);
            return;
        }
        if (!market.verifyPurchase(purchase)) {
        	market.showError("Error purchasing. Authenticity verification failed.");
            return;
        }

        Log.d(market.logTag, "Purchase successful. ahora voy a consumir");
        
        try {
	        // Exceptions thrown while starting consumption are shown as an error instead of
	        // leaving the callback.
	        market.billingHelper.consume(purchase, market.consumeListener);
        }
        catch (Exception e)
        {
        	market.showError("error consumiendo el articulo!");
        }

    }
}

package com.welvedor.battleship;

import android.util.Log;

// Listener llamado cuando se completa el consumo de un item comprado
class ConsumptionFinishedListener implements com.welvedor.battleship.billing.OnConsumeFinishedListener {
	final ActivityMarket market;
	
	ConsumptionFinishedListener(ActivityMarket market) {
		this.market = market;
	}
	
	@Override
	public void onConsumeFinished(com.welvedor.battleship.billing.Purchase purchase, com.welvedor.battleship.billing.BillingResult result) {
		Log.d(market.logTag, "Consumption finished. Purchase: " + purchase + ", result: " + result);

        // if we were disposed of in the meantime, quit.
        if (market.billingHelper == null)
        	return;

        // Provisioning happens only here, after the store confirms the consumption, so one
        // purchase is granted once.
        if (result.isSuccess()) {
            Log.d(market.logTag, "Consumption successful. Provisioning.");
            //Identificamos a que item corresponde la compra y lo aplicamos
            market.provisionItem(purchase.getSku());
            market.updateUi();
            SoundManager.play("buy_coins");
        }
        else {
        	market.showError("Error while consuming: " + result);
        }
        Log.d(market.logTag, "End consumption flow.");
	}
}

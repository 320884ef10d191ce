package com.welvedor.battleship;

import android.util.Log;

//Listener para obtener los articulos que tenemos en el server.
class InventoryQueryListener implements com.welvedor.battleship.billing.OnQueryInventoryFinishedListener {
	final ActivityMarket market;
	
	InventoryQueryListener(ActivityMarket market) {
		this.market = market;
	}
	
	@Override
	public void onQueryInventoryFinished(com.welvedor.battleship.billing.BillingResult result, com.welvedor.battleship.billing.Inventory inventory) {
		// Have we been disposed of in the meantime? If so, quit.
		if (market.billingHelper == null)
			return;

		// Is it a failure?
		if (result.isFailure()) {
			market.showError("Failed to query inventory: " + result);
			return;
		}
		
		//No es una falla asique tenemos la lista de items que teniamos pendiente por consumir.
		for (String object : market.productCatalog.getProductList()) {
			// Only purchases that pass verifyPurchase are consumed; the others stay pending on the
			// server.
			if (inventory.hasPurchase(object) && market.verifyPurchase(inventory.getPurchase(object))) {
				Log.d(market.logTag, "Consumo la compra " + object + " que tenia pendiente en el server");


				// Consuming triggers ConsumptionFinishedListener, which grants the item, so
				// pending purchases are provisioned at startup.
				market.billingHelper.consume(inventory.getPurchase(object), market.consumeListener);			
			}
		}

		Log.d(market.logTag, "Initial inventory query finished");
	}
}

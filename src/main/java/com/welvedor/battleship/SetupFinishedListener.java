package com.welvedor.battleship;

import android.util.Log;

// Callback para cuando termina la configuracion del billing
class SetupFinishedListener implements com.welvedor.battleship.billing.OnSetupFinishedListener {
	final ActivityMarket market;
	
	SetupFinishedListener(ActivityMarket market) {
		this.market = market;
	}
	
	@Override
	public void onSetupFinished(com.welvedor.battleship.billing.BillingResult result) {
		Log.d(market.logTag, "Setup finished.");

		// This is checked before the disposal check, so an error can be shown even after the
		// helper is gone.
		if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			market.showError("Problem setting up in-app billing: " + result);
			return;
		}

		// Have we been disposed of in the meantime? If so, quit.
		if (market.billingHelper == null)
			return;

		//Nada mas inicializar preguntamos por cambios en el inventario que no hayamos utilizado aun, es decir compras que no hayamos consumido
		market.billingHelper.queryInventory(market.inventoryListener);

	}
}

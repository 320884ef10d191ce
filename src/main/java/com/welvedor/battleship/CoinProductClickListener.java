/*
 * Buys the adapter's item at the stored position through purchaseProduct; the adapter's context
 * must be an ActivityMarket or the cast throws.
 */
package com.welvedor.battleship;

import android.view.View;

class CoinProductClickListener implements View.OnClickListener {

	private final int position;
	final CoinProductAdapter adapter;
	
	CoinProductClickListener(CoinProductAdapter shotSelectionAdapter,
			int position) {
		this.adapter = shotSelectionAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		((ActivityMarket)adapter.context).purchaseProduct(adapter.items[position]);	
	}

}

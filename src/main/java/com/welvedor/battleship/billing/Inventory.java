package com.welvedor.battleship.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the store owns and has not consumed yet, by product id.
 */
public class Inventory {

	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	/** Null when sku is not owned. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	void addPurchase(Purchase purchase) {
		// Keyed by sku, so a later purchase of the same product replaces the earlier one.
		purchases.put(purchase.getSku(), purchase);
	}
}

package com.welvedor.battleship.billing;

/**
 * One purchase the store owns: the product id, the payload the app sent with it, and the token
 * that consumes it.
 */
public class Purchase {

	private final String sku;
	private final String developerPayload;
	/**
	 * Used only by toString.
	 */
	private final String orderId;
	private final String token;

	/**
	 * BillingHelper fills all four from the store's receipt.
	 */
	public Purchase(String sku, String developerPayload, String orderId, String token) {
		this.sku = sku;
		this.developerPayload = developerPayload;
		this.orderId = orderId;
		this.token = token;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	// The payload is left out, since it is what verifies the purchase.
	@Override
	public String toString() {
		return "Purchase(sku=" + sku + ", order=" + orderId + ")";
	}
}

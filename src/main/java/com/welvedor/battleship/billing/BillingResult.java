package com.welvedor.battleship.billing;

/**
 * Outcome of a billing call: the store's response code and a message; toString reads well in the
 * error texts, e.g. "Purchase not paid. (response 6: Error)".
 */
public class BillingResult {

	public static final int RESPONSE_OK = 0;
	/**
	 * A code with no case in describe reads "Unknown".
	 */
	public static final int RESPONSE_ERROR = 6;
	public static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
	public static final int RESPONSE_ITEM_NOT_OWNED = 8;

	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/**
	 * Only RESPONSE_OK succeeds; every other code, known or not, is a failure.
	 */
	public boolean isSuccess() {
		return response == RESPONSE_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	static String describe(int response) {
		switch (response) {
			case RESPONSE_OK:
				return "OK";
			case RESPONSE_ERROR:
				return "Error";
			case RESPONSE_ITEM_ALREADY_OWNED:
				return "Item already owned";
			case RESPONSE_ITEM_NOT_OWNED:
				return "Item not owned";
			default:
				return "Unknown";
		}
	}

	@Override
	public String toString() {
		return message + " (response " + response + ": " + describe(response) + ")";
	}
}

/*
 * Stand-in for the store's in-app billing service. It is always available and supports billing,
 * but it answers unpaid: a purchase comes back "not paid" and the store owns nothing. Only a
 * test's own call to payNextPurchase() makes the next purchase go through; no key, setting,
 * property or intent extra can. State is static, like the one store on a device: tests call
 * reset() between cases.
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InAppBillingService {

    // Response codes, numbered as the store's billing API numbers them.
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** What the store keeps for one owned, unconsumed purchase. */
    public static final class Receipt {
        public final String sku;
        public final String payload;
        public final String orderId;
        public final String token;

        Receipt(String sku, String payload, String orderId, String token) {
            this.sku = sku;
            this.payload = payload;
            this.orderId = orderId;
            this.token = token;
        }
    }

    private static final Map<String, Receipt> owned = new LinkedHashMap<String, Receipt>();
    private static boolean nextPurchasePaid = false;
    private static int orders = 0;

    private InAppBillingService() {
    }

    public static int isBillingSupported() {
        // A fixed answer; the store's service can also report billing or the service as
        // unavailable.
        return RESULT_OK;
    }

    /** The owned purchases not consumed yet. */
    public static synchronized List<Receipt> getPurchases() {
        return new ArrayList<Receipt>(owned.values());
    }

    public static synchronized Receipt getPurchase(String sku) {
        return owned.get(sku);
    }

    /**
     * Buys sku, keeping payload with the purchase. Unpaid unless payNextPurchase() was called
     * since the last buy; every buy call uses up that one paid purchase, whatever it answers.
     */
    public static synchronized int buy(String sku, String payload) {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        if (owned.containsKey(sku)) {
            return RESULT_ITEM_ALREADY_OWNED;
        }
        if (!paid) {
            return RESULT_ERROR;
        }
        orders++;
        owned.put(sku, new Receipt(sku, payload, "order." + orders, "token." + orders));
        return RESULT_OK;
    }

    /** Drops the owned purchase with this token, so its sku can be bought again. */
    public static synchronized int consume(String token) {
        for (Receipt receipt : owned.values()) {
            if (receipt.token.equals(token)) {
                owned.remove(receipt.sku);
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    /** Tests only: the next buy call is paid. */
    public static synchronized void payNextPurchase() {
        nextPurchasePaid = true;
    }

    /** Tests only: forgets owned purchases and any paid purchase not used yet. */
    public static synchronized void reset() {
        owned.clear();
        nextPurchasePaid = false;
    }
}

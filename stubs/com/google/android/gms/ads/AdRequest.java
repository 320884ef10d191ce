/*
 * Stand-in for the mobile ads SDK's AdRequest: a request for an ad, made with its Builder. It
 * carries nothing, as no ad network is reached.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

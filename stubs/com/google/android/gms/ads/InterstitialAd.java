/*
 * Stand-in for the mobile ads SDK's InterstitialAd: a full-screen ad. No ad network can be
 * reached, so a load never brings an ad: it is never loaded and showing it does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private final Context context;
    private String adUnitId;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        // The SDK throws when this is set twice; not here.
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // No ad network: nothing arrives.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing loaded, nothing to show.
    }
}

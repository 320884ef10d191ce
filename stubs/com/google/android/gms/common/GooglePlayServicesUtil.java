/*
 * Stand-in for Google Play services' availability check, GooglePlayServicesUtil: it asks
 * the package manager whether the services' package is installed.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /** 0 (success) when installed, 1 (missing) when not. */
    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // No version, disabled or signature check here, unlike the real call.
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}

// Stand-in for the AdColony SDK's AdColony class: no ad network here; requests are filled at once with an ad that has nothing to show.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        if (listener != null) {
            // Fills within this call, unlike the SDK, whose fill callback comes later.
            listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
        }
        return true;
    }
}

// Stand-in for the AdColony SDK's AdColonyInterstitial: an ad with nothing to show; showing it opens and closes it at once.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean expired;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public boolean show() {
        if (expired) {
            return false;
        }
        listener.onOpened(this);
        expired = true;
        // Closes right after opening; in the SDK, onClosed waits for the viewer.
        listener.onClosed(this);
        return true;
    }

    public boolean isExpired() {
        return expired;
    }
}

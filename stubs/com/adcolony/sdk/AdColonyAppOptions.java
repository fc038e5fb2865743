// Stand-in for the AdColony SDK's app options: holds the values the app sets.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    private String userId;
    private boolean keepScreenOn;

    public AdColonyAppOptions setUserID(String userId) {
        this.userId = userId;
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }
}

// Stand-in for the AdColony SDK's app options: no ad network here; the options the app sets go nowhere.
package com.adcolony.sdk;

public class AdColonyAppOptions {

    /**
     * Ignores the id, which the SDK keeps.
     */
    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }
}

// Stand-in for the AdColony SDK's ad options: holds the user metadata the app sets.
package com.adcolony.sdk;

public class AdColonyAdOptions {
    private AdColonyUserMetadata metadata;

    public AdColonyAdOptions setUserMetadata(AdColonyUserMetadata metadata) {
        this.metadata = metadata;
        return this;
    }
}

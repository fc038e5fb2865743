// Stand-in for the ads consent SDK's ConsentStatus: the user's ad consent choice.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}

// Stand-in for the mobile ads SDK's AdRequest: keeps the network extras so a non-personalized request can be told apart.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest {
    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    /**
     * Not part of the real AdRequest: true when any extras bundle holds the string "1" under
     * "npa".
     */
    boolean isNonPersonalized() {
        for (Bundle bundle : extras.values()) {
            if (bundle != null && "1".equals(bundle.getString("npa"))) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new LinkedHashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new LinkedHashMap<>(extras));
        }
    }
}

// Stand-in for the ads consent SDK's ConsentForm: a plain dialog listing the requested options; the choice is stored locally.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private static final String PERSONALIZED = "Personalized ads";
    private static final String NON_PERSONALIZED = "Non-personalized ads";
    private static final String AD_FREE = "Ad-free";

    private final Context context;
    /**
     * Kept but never shown, whereas the real form links to the app's privacy policy.
     */
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final List<String> options;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener != null ? builder.listener : new ConsentFormListener() {
        };
        options = new ArrayList<>();
        if (builder.personalized) {
            options.add(PERSONALIZED);
        }
        if (builder.nonPersonalized) {
            options.add(NON_PERSONALIZED);
        }
        if (builder.adFree) {
            options.add(AD_FREE);
        }
    }

    /**
     * Reports the form as loaded at once on the calling thread without fetching anything, whereas
     * the real SDK loads its web form asynchronously over the network.
     */
    public void load() {
        listener.onConsentFormLoaded();
    }

    public void show() {
        if (options.isEmpty()) {
            listener.onConsentFormError("No consent options were requested");
            return;
        }
        listener.onConsentFormOpened();
        String[] items = options.toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setTitle("Ads consent")
                .setCancelable(false)
                .setItems(items, (dialog, which) -> choose(items[which]))
                .show();
    }

    private void choose(String option) {
        ConsentInformation info = ConsentInformation.getInstance(context);
        if (AD_FREE.equals(option)) {
            listener.onConsentFormClosed(info.getConsentStatus(), true);
            return;
        }
        ConsentStatus status = PERSONALIZED.equals(option) ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED;
        info.setConsentStatus(status);
        listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;
        private boolean adFree;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}

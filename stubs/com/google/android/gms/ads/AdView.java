// Stand-in for the mobile ads SDK's AdView: a banner placeholder that says which kind of ad it would show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets placeholder text instead of fetching an ad, and calls no listener.
     */
    public void loadAd(AdRequest request) {
        setText(request != null && request.isNonPersonalized() ? "Ad (non-personalized)" : "Ad (personalized)");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}

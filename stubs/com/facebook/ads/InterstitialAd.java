// Stand-in for the Facebook Audience Network SDK's interstitial: never fills; see README.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

    public void loadAd() {
        // Always posts a no-fill error, while the real SDK fetches an ad and may report
        // onAdLoaded.
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, new AdError(1001, "No fill")));
    }

    public boolean isAdLoaded() { return loaded; }

    public void fillForTest() {
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }
}

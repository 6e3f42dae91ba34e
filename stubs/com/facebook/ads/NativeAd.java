// Stand-in for the Facebook Audience Network SDK's native ad: never fills; see README.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {}

    public void setAdListener(NativeAdListener listener) { this.listener = listener; }

    /**
     * Always posts no fill, so nothing is loaded; the real SDK fetches ad content for the getters
     * below.
     */
    public void loadAd() {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, new AdError(1001, "No fill")));
    }

    public String getAdvertiserName() { return null; }

    public String getAdSocialContext() { return null; }

    public String getAdBodyText() { return null; }

    public String getAdCallToAction() { return null; }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {}
}

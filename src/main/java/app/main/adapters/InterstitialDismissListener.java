/*
 * Receives the events of the interstitial ad created in VideoAdapter.loadInterstitialAd, and only
 * dismissal does any work. On dismissal it loads a fresh ad, resets the shared tap counter and
 * opens VideoPlayerActivity for the adapter's selectedPosition. As a result, a tap that showed an
 * ad still ends in the player.
 */
package app.main.adapters;

import android.content.Intent;

import common.util.VideoActions;
import app.maxvideo.hd.videoplayer.Activities.VideoPlayerActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialDismissListener implements InterstitialAdListener {
    public final VideoAdapter adapter;

    public InterstitialDismissListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        // Loads the next ad on the same object, so a later qualifying tap can show one.
        adapter.interstitialAd.loadAd();

        // Zeroing the counter makes VideoAdapter's tap count start over before it shows another
        // ad.
        VideoActions.prefs.edit().putInt(VideoActions.interShowCountKey, 0).apply();
        Intent intent = new Intent(adapter.context,VideoPlayerActivity.class);
        // selectedPosition is read at dismissal, so it must still be a valid index into the
        // adapter's videos list.
        intent.putExtra("videoFilePath", adapter.videos.get(adapter.selectedPosition).path);
        intent.putExtra("pos", adapter.selectedPosition);
        intent.putExtra("title", adapter.videos.get(adapter.selectedPosition).title);
        adapter.context.startActivity(intent);

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

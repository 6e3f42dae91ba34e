/*
 * Facebook interstitial listener for a VideoListAdapter. Only dismissal does any work; the other
 * five callbacks are empty. On dismissal it reads the adapter's interstitialAd, videos and
 * selectedPosition, so a row tap must set selectedPosition before the ad is shown.
 */
package app.main.adapters;

import android.content.Intent;

import common.util.VideoActions;
import app.maxvideo.hd.videoplayer.Activities.VideoPlayerActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class VideoAdListener implements InterstitialAdListener {

    public final VideoListAdapter adapter;

    public VideoAdListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Reloads the same InterstitialAd object, resets the show count, then opens the player for
        // the row tapped before the ad, read from the adapter's list.
        adapter.interstitialAd.loadAd();
        VideoActions.prefs.edit().putInt(VideoActions.interShowCountKey, 0).apply();
        Intent intent = new Intent(adapter.context, VideoPlayerActivity.class);
        // selectedPosition must still be a valid index into videos when the ad closes. Path and
        // title both come from that item, and the position itself is sent as pos.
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

/*
 * Binds the all-videos list into a RecyclerView where each VideoItem is either a video row or a
 * native ad row, chosen by its isAd text. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching VideoAdapter holder, and onBindViewHolder either fills a video row or
 * hands an ad row to loadNativeAd. The static videoList is shared state: the constructor replaces
 * it, and a tap on a video copies its reference into VideoActions.videoList before starting the
 * player. Each ad bind starts a fresh NativeAd load, and its callback fills the row only if the
 * row still carries that ad.
 */
package app.main.adapters;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.main.models.VideoItem;
import app.maxvideo.hd.videoplayer.Activities.VideoPlayerActivity;
import app.maxvideo.hd.videoplayer.R;
import common.util.VideoActions;
import core.util.FormatUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The all-videos list: video rows and native ad rows (isAd "yes"), bound as VideoAdapter binds
 * them. Its own list, so the folder screen's VideoAdapter.videos is left alone.
 */
public class LocalVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so VideoActions can drop or rename a row after a delete or rename.
     */
    public static ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * Starts the player and is passed to each NativeAd and its AdChoicesView.
     */
    public Context context;
    /**
     * Passed to VideoActions.showPopupMenu when a row's more button is tapped.
     */
    public Activity activity;

    /**
     * The static videoList becomes this very list, not a copy, so any later change to either one
     * shows in both.
     */
    public LocalVideoAdapter(Context context, Activity activity, ArrayList<VideoItem> videos) {
        videoList = videos;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for an ad row and 1 for a video row; onCreateViewHolder inflates a layout by
        // these numbers.
        return videoList.get(position).isAd.equals("yes") ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 0) {
            return new VideoAdapter.NativeAdViewHolder(inflater.inflate(R.layout.fb_ad_unit_big, viewGroup, false));
        }
        return new VideoAdapter.VideoViewHolder(inflater.inflate(R.layout.item_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // An ad row gets a new ad request on every bind, and nothing else of its item is read.
        if (viewHolder instanceof VideoAdapter.NativeAdViewHolder) {
            loadNativeAd((VideoAdapter.NativeAdViewHolder) viewHolder);
            return;
        }
        VideoAdapter.VideoViewHolder holder = (VideoAdapter.VideoViewHolder) viewHolder;
        // position is the adapter position at bind time, and both click listeners below keep that
        // value.
        final VideoItem video = videoList.get(position);
        // A non-numeric id or duration skips only the thumbnail or the duration text.
        try {
            RequestCreator imageRequest = Picasso.get().load(ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(video.id)));
            imageRequest.resize(500, 500);
            imageRequest.centerCrop();
            imageRequest.into(holder.thumbnail, null);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Cancelling first keeps a load still pending from this recycled holder's previous row
            // from landing after the image is cleared.
            Picasso.get().cancelRequest(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
        }
        holder.titleText.setText(video.title);
        try {
            // duration holds milliseconds as text, so 61000 shows as 01:01.
            holder.durationText.setText(FormatUtils.formatDuration(Long.parseLong(video.duration)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.durationText.setText("");
        }
        // The file's length is read from disk on every bind.
        holder.sizeText.setText(FormatUtils.formatFileSize(video.path));
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu gets the row's video and bind-time position, tagged "all" for this
                // list.
                VideoActions.showPopupMenu(v, activity, video, position, "all");
            }
        });
        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player steps through this list, ad rows included, from pos.
                VideoActions.videoList = videoList;
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("videoFilePath", video.path);
                intent.putExtra("pos", position);
                intent.putExtra("title", video.title);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The row stays hidden unless the ad loads.
     */
    public final void loadNativeAd(final VideoAdapter.NativeAdViewHolder holder) {
        final NativeAd nativeAd = new NativeAd(context, "YOUR_NATIVE_AD_PLACEMENT_ID");
        // The tag marks the newest ad for this row, and onAdLoaded compares against it so that a
        // later bind's ad takes precedence.
        holder.itemView.setTag(nativeAd);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // A rebound row carries a newer ad; this older one leaves it alone.
                if (ad != nativeAd || holder.itemView.getTag() != nativeAd) {
                    return;
                }
                holder.adCard.setVisibility(View.VISIBLE);
                holder.nativeAdContainer.setVisibility(View.VISIBLE);
                holder.adTitle.setText(nativeAd.getAdvertiserName());
                holder.adSocialContext.setText(nativeAd.getAdSocialContext());
                holder.adBody.setText(nativeAd.getAdBodyText());
                holder.adCallToAction.setText(nativeAd.getAdCallToAction());
                // The container is cleared first so a rebound row never holds two AdChoices views.
                holder.adChoicesContainer.removeAllViews();
                holder.adChoicesContainer.addView(new AdChoicesView(context, nativeAd, true), 0);
                // Only the title and call-to-action views are registered as clickable; the
                // container, media and icon views are passed as the ad's layout.
                nativeAd.registerViewForInteraction(holder.nativeAdContainer, holder.adMedia, holder.adIcon,
                        Arrays.<View>asList(holder.adTitle, holder.adCallToAction));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB_ADS", adError.getErrorMessage() + "...." + adError.getErrorCode() + "...");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        // loadAd runs after the listener is set, so the result always reaches it.
        nativeAd.loadAd();
    }
}

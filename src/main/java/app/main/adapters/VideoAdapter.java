/*
 * Binds a mixed list of videos and native-ad rows into a RecyclerView. getItemViewType returns
 * type 0 when an item's isAd is "yes" and type 1 otherwise, and view creation and binding both
 * branch on that type. Ad rows start hidden and appear only after their native ad loads. Video
 * rows show a thumbnail, title, duration and size, and send taps through a counter kept in
 * VideoActions.prefs that decides whether an interstitial comes first. Both the a() override
 * passed to adManager and InterstitialDismissListener open the player at selectedPosition, so a
 * tap records that position before any ad is shown.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.main.models.VideoItem;
import common.util.VideoActions;
import core.util.FormatUtils;
import app.maxvideo.hd.videoplayer.Activities.VideoPlayerActivity;
import app.maxvideo.hd.videoplayer.R;

import b.d.b.b.d.a;
import b.d.b.b.d.c_2;
import b.d.b.b.d.h_2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Activity activity;
    /**
     * This adapter's own list, read by InterstitialDismissListener and, through
     * FolderVideoActivity.adapter, by VideoActions.
     */
    public ArrayList<VideoItem> videos;
    /**
     * Overwritten on every video bind, so it holds the most recently bound item, not the tapped
     * one.
     */
    public VideoItem currentVideo;
    /**
     * Replaced on each native-ad load, so it refers to the newest ad row's view.
     */
    public AdChoicesView adChoicesView;
    /**
     * Created in the constructor; the tap handler checks it for null before using it.
     */
    public h_2 adManager;
    /**
     * Index into videos of the last tapped row. It is set before any ad is shown, so the dismissal
     * callbacks open that video.
     */
    public int selectedPosition;
    /**
     * Each call to loadInterstitialAd assigns a new object here.
     */
    public InterstitialAd interstitialAd;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        // Types 0 and 1 are the only values getItemViewType returns; any other type throws.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fb_ad_unit_big, viewGroup, false);
                return new NativeAdViewHolder(v);

            case 1:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
                return new VideoViewHolder(v);
            default:
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            // Every bind of an ad row creates and requests a new NativeAd, so a recycled or
            // re-bound ad row always loads a fresh ad.
            case 0:
                // The ad row's holder, which the ad listener fills after the ad loads.
                final NativeAdViewHolder holder = (NativeAdViewHolder) viewHolder;
                // Initialize a Native Ad object with a Placement ID
                final NativeAd nativeAd = new NativeAd(context, "YOUR_NATIVE_AD_PLACEMENT_ID");
                // The row remembers its newest ad, so an older ad's late callback is dropped.
                holder.itemView.setTag(nativeAd);
                // Create ad listener
                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores callbacks for any ad other than the one last requested for this
                        // row.
                        if (ad != nativeAd || holder.itemView.getTag() != nativeAd) {
                            // Leaves the row hidden, as the holder constructor set it.
                            return;
                        }

                        // Both views start GONE, so the ad row takes up space only once its ad has
                        // loaded.
                        holder.adCard.setVisibility(View.VISIBLE);
                        holder.nativeAdContainer.setVisibility(View.VISIBLE);

                        holder.adTitle.setText(nativeAd.getAdvertiserName());
                        holder.adSocialContext.setText(nativeAd.getAdSocialContext());
                        holder.adBody.setText(nativeAd.getAdBodyText());
                        holder.adCallToAction.setText(nativeAd.getAdCallToAction());

                        // Add the Options Container view to the container
                        holder.adChoicesContainer.removeAllViews();
                        // The container was cleared just above, so a re-bound row never shows two
                        // choices views.
                        adChoicesView = new AdChoicesView(context, nativeAd, true);
                        holder.adChoicesContainer.addView(adChoicesView, 0);

                        // Register the Title and CTA button to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(holder.adTitle);
                        clickableViews.add(holder.adCallToAction);

                        // Only the title and the call-to-action button are made clickable; the
                        // media and icon views are passed separately.
                        nativeAd.registerViewForInteraction(holder.nativeAdContainer, holder.adMedia, holder.adIcon, clickableViews);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("FB_ADS", adError.getErrorMessage() + "...." + adError.getErrorCode() + "...");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                };

                // Request an ad
                nativeAd.setAdListener(nativeAdListener);
                // The listener is attached before this call, so it receives the result of the
                // load.
                nativeAd.loadAd();

                break;

            case 1:
                if (videos.get(position) != null) {

                    // An item reaches this branch only when its isAd is not "yes".
                    currentVideo = videos.get(position);

                    try {
                        // id must be a numeric string. Otherwise the thumbnail is left empty and
                        // the row still gets its text.
                        long id = Long.parseLong(currentVideo.id);
                        // Builds the content URI by appending the id to MediaStore's external
                        // video URI; for example, id "42" yields that URI followed by /42.
                        RequestCreator imageRequest = Picasso.get().load(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id));
                        // Picasso requires a target size before centerCrop, so resize must come
                        // first.
                        imageRequest.resize(500, 500);
                        imageRequest.centerCrop();
                        imageRequest.into(((VideoViewHolder) viewHolder).thumbnail, null);

                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                        // Cancels any load still pending for this recycled view, so an earlier
                        // row's thumbnail cannot land here after the view is cleared.
                        Picasso.get().cancelRequest(((VideoViewHolder) viewHolder).thumbnail);
                        ((VideoViewHolder) viewHolder).thumbnail.setImageDrawable(null);
                    }

                    ((VideoViewHolder) viewHolder).titleText.setText(videos.get(position).title);
                    try {
                        // duration must be numeric. A bad value leaves the duration text empty.
                        long duration = Long.parseLong(videos.get(position).duration);
                        ((VideoViewHolder) viewHolder).durationText.setText(FormatUtils.formatDuration(duration));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ((VideoViewHolder) viewHolder).durationText.setText("");
                    }

                    // Any exception leaves the size text unchanged, so a recycled row can keep the
                    // previous item's size.
                    try {
                        ((VideoViewHolder) viewHolder).sizeText.setText(FormatUtils.formatFileSize(videos.get(position).path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ((VideoViewHolder) viewHolder).moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v != null) {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                            // Passes the position captured when the row was bound, together with
                            // the string "folder".
                            VideoActions.showPopupMenu(v, activity, videos.get(position), position, "folder");
                        }
                    });

                    ((VideoViewHolder) viewHolder).videoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v != null) {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }

                            // Recorded before the branch below, because the ad-dismissal paths
                            // read it later to choose the video.
                            selectedPosition = position;
                            // Publishes this adapter's list through VideoActions' static field.
                            VideoActions.videoList = videos;
                            // A missing preference defaults to 1, so the first tap stores 2; after
                            // a reset to 0, the taps store 1, 2, 3, and so on.
                            int interShowCount = VideoActions.prefs.getInt(VideoActions.interShowCountKey, 1);
                            interShowCount = interShowCount + 1;
                            VideoActions.prefs.edit().putInt(VideoActions.interShowCountKey, interShowCount).apply();

                            // The loaded interstitialAd is tried first, then adManager. If
                            // interShowLimit were 3, the third tap after a reset would qualify.
                            // When an ad is shown, its dismissal callback opens the player instead
                            // of this handler.
                            if (interShowCount >= VideoActions.interShowLimit && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else if (interShowCount >= VideoActions.interShowLimit && adManager != null && adManager.a()) {
                                adManager.a.b();
                            } else {
                                // No ad is shown on this path and the counter is not reset, so it
                                // keeps rising until an ad is shown and dismissed.
                                Intent intent = new Intent(context, VideoPlayerActivity.class);
                                intent.putExtra("videoFilePath", videos.get(position).path);
                                intent.putExtra("pos", position);
                                intent.putExtra("title", videos.get(position).title);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
                break;
        }
    }

    public VideoAdapter(Context context, Activity activity, ArrayList<VideoItem> videoArrayList) {
        videos = videoArrayList;
        this.context = context;
        this.activity = activity;
        adManager = new h_2(activity);
        // Must run before the tap handlers and ad callbacks read VideoActions.prefs.
        VideoActions.initPreferences(context);
        // Any exception from the ad setup below is caught and ignored, so construction still
        // completes.
        try {
            adManager.a("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            // Its a() does the same work as InterstitialDismissListener's dismissal: reload the
            // ads, reset the counter, then open the video at selectedPosition.
            adManager.a(new a() {
                @Override
                public void a() {
                    // This also replaces interstitialAd and its listener with new ones.
                    loadInterstitialAd();

                    VideoActions.prefs.edit().putInt(VideoActions.interShowCountKey, 0).apply();
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoFilePath", videos.get(selectedPosition).path);
                    intent.putExtra("pos", selectedPosition);
                    intent.putExtra("title", videos.get(selectedPosition).title);
                    context.startActivity(intent);
                }
            });
            // The initial load, made after the callback above is registered.
            loadInterstitialAd();
        } catch (Exception e) {
        }

    }

    /**
     * Hands adManager a new request, then replaces interstitialAd with a fresh object whose events
     * go to InterstitialDismissListener.
     */
    public final void loadInterstitialAd() {
        c_2.a adRequestBuilder = new c_2.a();
        adRequestBuilder.a.a("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        c_2 adRequest = adRequestBuilder.a();
        adManager.a(adRequest);
        interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_AD_PLACEMENT_ID");

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialDismissListener(this);
        interstitialAd.setAdListener(interstitialAdListener);
        // When adManager.a() returns true, the fresh interstitialAd is never loaded, so its
        // isAdLoaded() stays false and qualifying taps fall through to the adManager branch.
        if (!adManager.a()) {
            interstitialAd.loadAd();
        }

    }

    /**
     * Holds one ad row's views. The constructor looks up the inner views inside nativeAdContainer
     * rather than the whole row.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adChoicesContainer;
        public TextView adTitle;
        public TextView adSocialContext;
        public TextView adBody;
        public Button adCallToAction;

        public MediaView adMedia;
        public AdIconView adIcon;

        public LinearLayout nativeAdContainer;
        public CardView adCard;

        public NativeAdViewHolder(View view) {
            super(view);

            nativeAdContainer = itemView.findViewById(R.id.native_ad_unit);
            adCard = itemView.findViewById(R.id.card_ad_unit);

            adChoicesContainer = nativeAdContainer.findViewById(R.id.ad_choices_container);
            adIcon = nativeAdContainer.findViewById(R.id.native_ad_icon);
            adTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
            adMedia = nativeAdContainer.findViewById(R.id.native_ad_media);
            adSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
            adBody = nativeAdContainer.findViewById(R.id.native_ad_body);
            adCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

            // hidden until an ad has loaded
            adCard.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one video row's views: videoLayout takes the play tap and moreLayout opens the popup
     * menu.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public LinearLayout moreLayout;

        public TextView titleText, durationText, sizeText;
        public RelativeLayout videoLayout;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_video);
            moreLayout = view.findViewById(R.id.linear_more);

            titleText = view.findViewById(R.id.text_video_name);
            durationText = view.findViewById(R.id.text_duration);
            sizeText = view.findViewById(R.id.text_video_size_value);

            videoLayout = view.findViewById(R.id.relative_video);
        }
    }

    @Override
    public int getItemCount() {
        // Requires videos to be non-null.
        return videos.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item needs a non-null isAd. Only the exact string "yes" makes an ad row, so "Yes"
        // produces a video row.
        if (videos.get(position).isAd.equals("yes")) {
            return 0;
        } else {
            return 1;
        }
    }

}

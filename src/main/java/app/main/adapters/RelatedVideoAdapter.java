/*
 * Shows related online videos in a RecyclerView, mixing video rows with rows that load a Facebook
 * native ad. getItemViewType maps each item to a row type, onCreateViewHolder inflates the
 * matching holder and onBindViewHolder fills it. Tapping a video stores it in
 * DetailActivity.currentVideo and then picks one path: the Facebook interstitial if it has loaded,
 * else adManager when adManager.a() is true, else DetailActivity opened directly. The
 * interstitial's dismissal listener, DetailAdListener.a() and the direct branch each start
 * DetailActivity and finish the host activity.
 */
package app.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.maxvideo.hd.videoplayer.api.models.OnlineVideoItem;
import app.maxvideo.hd.videoplayer.Activities.DetailActivity;
import app.maxvideo.hd.videoplayer.R;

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
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<OnlineVideoItem> videos;
    public Context context;
    /**
     * Overwritten on every successful native ad load, so it refers only to the AdChoices view of
     * the most recently loaded ad.
     */
    public AdChoicesView adChoicesView;
    /**
     * Replaced with a new instance on each loadInterstitial call, including after every dismissal,
     * so click handlers read this field at click time.
     */
    public InterstitialAd interstitialAd;
    public Activity activity;
    public h_2 adManager;

    public RelatedVideoAdapter(List<OnlineVideoItem> videoItems, Context context, Activity activity) {
        this.videos = videoItems;
        this.context = context;
        this.activity = activity;
        FirebaseAnalytics.getInstance(activity);
        // loadInterstitial builds the ad with activity, and its dismissal listener uses context
        // and activity, so both fields must be set before this call.
        loadInterstitial();
        adManager=new h_2(activity);
        adManager.a("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        c_2.a requestBuilder = new c_2.a();
        requestBuilder.a.a("YOUR_TEST_DEVICE_ID");
        c_2 request = requestBuilder.a();
        adManager.a.a(request.a);
        // DetailAdListener keeps this same request object so that it can hand it back to
        // adManager.a later.
        adManager.a(new DetailAdListener(this, request));

    }

    /**
     * Example: items with getType() 0, 1 and a null item give view types 1, 2 and 1.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Items of type 1 are shown as native ads (view type 2)
        if (videos.get(position) != null && videos.get(position).getType() == 1) {
            viewType = 2;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {


        // The type is recomputed from position, so it matches the holder class onCreateViewHolder
        // made for this row and the casts below succeed.
        switch (getItemViewType(position)) {
            case 1:
                final OnlineVideoItem video = videos.get(position);
                RelatedVideoViewHolder viewHolder = (RelatedVideoViewHolder) holder;
                // URLDecoder.decode turns %xx escapes into characters and '+' into a space, so
                // Funny+Cats%21 shows as Funny Cats!.
                viewHolder.nameText.setText(URLDecoder.decode(video.title));
                // displayName must be non-null because equals is called on it. An empty one falls
                // back to the decoded title.
                if (!video.displayName.equals("")) {
                    viewHolder.descText.setText(URLDecoder.decode(video.displayName));
                } else {
                    viewHolder.descText.setText(URLDecoder.decode(video.title));
                }
                try {
                    // The URL is built from the decoded videoId. The placeholder shows while
                    // loading and stays if the load fails. The catch covers only exceptions thrown
                    // while the request is being set up.
                    RequestCreator request = Picasso.get().load("http://img.youtube.com/vi/" + URLDecoder.decode(video.videoId) + "/0.jpg");
                    request.placeholder(R.drawable.placeholder);
                    request.error(R.drawable.placeholder);
                    request.into(viewHolder.thumbnail, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.videoCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The intents started here, in the dismissal listener and in
                        // DetailAdListener carry no extras, so the tapped video is handed over
                        // through this static field, which is set before any branch runs.
                        DetailActivity.currentVideo = video;
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                        else
                        if (adManager.a()) {
                            adManager.a.b();
                        }

                        else {
                            // FLAG_ACTIVITY_NEW_TASK lets context start the activity even when it
                            // is not an Activity context. Finishing the host afterwards removes
                            // the related list from the back stack.
                            Intent intent = new Intent(context, DetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            activity.finish();
                        }

                    }
                });
                break;
            case 2:
                // A new NativeAd is created and loaded on every bind of an ad row, so scrolling an
                // ad row back into view starts a fresh request.
                final NativeAd nativeAd = new NativeAd(context, "YOUR_FB_NATIVE_PLACEMENT_ID");
                // The row remembers its newest ad, so an older ad's late callback is dropped.
                holder.itemView.setTag(nativeAd);
                nativeAd.setAdListener(new NativeAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // An error for an ad that is no longer this row's newest is ignored.
                        // Otherwise the card and layout are hidden, so the row collapses.
                        if (holder.itemView.getTag() != nativeAd) {
                            return;
                        }
                        ((AdViewHolder) holder).adCard.setVisibility(View.GONE);
                        ((AdViewHolder) holder).adUnitLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Callbacks for any Ad other than the one created in the row's last bind
                        // are ignored.
                        if (ad != nativeAd || holder.itemView.getTag() != nativeAd) {
                            return;
                        }
                        ((AdViewHolder) holder).adCard.setVisibility(View.VISIBLE);
                        ((AdViewHolder) holder).adUnitLayout.setVisibility(View.VISIBLE);
                        ((AdViewHolder) holder).adTitle.setText(nativeAd.getAdvertiserName());
                        ((AdViewHolder) holder).adSocialContext.setText(nativeAd.getAdSocialContext());
                        ((AdViewHolder) holder).adBody.setText(nativeAd.getAdBodyText());
                        ((AdViewHolder) holder).adCallToAction.setText(nativeAd.getAdCallToAction());
                        ((AdViewHolder) holder).adChoicesContainer.removeAllViews();


                        adChoicesView = new AdChoicesView(context, nativeAd, true);
                        ((AdViewHolder) holder).adChoicesContainer.addView(adChoicesView, 0);
                        // Only the title and call-to-action are registered as clickable. The media
                        // and icon views are passed separately.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(((AdViewHolder) holder).adTitle);
                        clickableViews.add(((AdViewHolder) holder).adCallToAction);
                        nativeAd.registerViewForInteraction(
                                ((AdViewHolder) holder).adUnitLayout,
                                ((AdViewHolder) holder).adMediaView,
                                ((AdViewHolder) holder).adIconView,
                                clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }


                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }
                });
                nativeAd.loadAd();
                break;

            default:
                break;
        }
    }


    /**
     * Example: a null list and an empty list both give 0, while a list of 7 gives 7.
     */
    @Override
    public int getItemCount() {
        if (videos == null || videos.size() == 0)
            return 0;
        else
            return videos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        Log.e("VideoView",  viewType+"...");
        if (viewType == 1) {
            Log.e("VideoView1",  viewType+"...");
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_related_video, viewGroup, false);
            viewHolder = new RelatedVideoViewHolder(view);
        } else if (viewType == 3) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_footer_loader, viewGroup, false);
            viewHolder = new FooterViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fb_ad_unit_big, viewGroup, false);
            viewHolder = new AdViewHolder(v);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    /**
     * Creates a new InterstitialAd bound to activity, replaces the field and starts loading it.
     * The listener is attached afterwards, inside a try whose exceptions are discarded.
     */
    public final void loadInterstitial() {

        interstitialAd = new InterstitialAd(activity, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

        interstitialAd.loadAd();
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Reloading first puts a fresh ad in interstitialAd for the next tap.
                    // DetailActivity then opens with the video that the click stored before
                    // showing this ad.
                    loadInterstitial();
                    // Interstitial dismissed callback
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    activity.finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
        } catch (Exception ignored) {}
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Looks up the native ad views once per inflated row. Every view except adCard is searched
     * inside adUnitLayout, so those ids must sit under native_ad_unit.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public CardView adCard;
        public LinearLayout adUnitLayout, adChoicesContainer;
        public TextView adTitle, adSocialContext, adBody;
        public MediaView adMediaView;
        public AdIconView adIconView;
        public Button adCallToAction;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adUnitLayout = itemView.findViewById(R.id.native_ad_unit);
            adChoicesContainer = adUnitLayout.findViewById(R.id.ad_choices_container);
            // The layout and the card both start GONE, so an ad row takes no space until
            // onAdLoaded shows it.
            adUnitLayout.setVisibility(View.GONE);
            adCard = itemView.findViewById(R.id.card_ad_unit);
            adCard.setVisibility(View.GONE);
            adIconView = adUnitLayout.findViewById(R.id.native_ad_icon);
            adTitle = adUnitLayout.findViewById(R.id.native_ad_title);
            adMediaView = adUnitLayout.findViewById(R.id.native_ad_media);
            adSocialContext = adUnitLayout.findViewById(R.id.native_ad_social_context);
            adBody = adUnitLayout.findViewById(R.id.native_ad_body);
            adCallToAction = adUnitLayout.findViewById(R.id.native_ad_call_to_action);
        }
    }

    /**
     * Holds the thumbnail, title, description and clickable card of one item_related_video row.
     */
    public class RelatedVideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameText;
        public TextView descText;
        public CardView videoCard;

        public RelatedVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_main);
            nameText = itemView.findViewById(R.id.txt_name);
            descText = itemView.findViewById(R.id.txt_desc);
            videoCard = itemView.findViewById(R.id.video_card);
        }
    }
}

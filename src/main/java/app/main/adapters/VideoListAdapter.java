/*
 * Lists local videos in a RecyclerView, binding MediaStore thumbnails, titles, durations and
 * sizes, and opens VideoPlayerActivity when a row is tapped. A tap records selectedPosition and
 * shares the list through VideoActions.videoList. It then goes through adManager when
 * adManager.a() is true, else shows the Facebook interstitial if it has loaded, else starts the
 * player directly. The adManager callback set in the constructor and VideoAdListener both reset
 * the stored show count and open the player for selectedPosition after an ad, so that field must
 * be set before any ad is shown.
 */
package app.main.adapters;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.main.models.VideoItem;
import common.util.VideoActions;
import app.maxvideo.hd.videoplayer.Activities.VideoPlayerActivity;
import app.maxvideo.hd.videoplayer.R;

import b.d.b.b.d.a;
import b.d.b.b.d.c_2;
import b.d.b.b.d.h_2;

import com.facebook.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import core.util.FormatUtils;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This adapter's own list, read by VideoAdListener, the adManager callback and, through
     * SearchActivity.adapter, VideoActions.
     */
    public ArrayList<VideoItem> videos;
    public Context context;
    /**
     * Created once in the constructor. After each dismissal, VideoAdListener calls loadAd on this
     * same object.
     */
    public InterstitialAd interstitialAd;
    /**
     * Overwritten by every bind, so it holds the last row bound, not the one tapped.
     */
    public VideoItem selectedVideo;
    /**
     * Set on each row tap. The adManager callback and VideoAdListener read it after an ad to
     * choose which video to play.
     */
    public int selectedPosition;
    public Activity activity;
    public h_2 adManager;

    public VideoListAdapter(Context context, Activity activity, ArrayList<VideoItem> videos) {
        this.videos = videos;
        this.context = context;
        this.activity = activity;
        adManager=new h_2(activity);
        // Initialised first because both ad callbacks write VideoActions.prefs.
        VideoActions.initPreferences(context);
        interstitialAd = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // The listener is attached before loadAd so that every load's callbacks reach it.
        interstitialAd.setAdListener(new VideoAdListener(this));

        interstitialAd.loadAd();
        // Any exception while configuring adManager is discarded, and construction continues.
        try {
            adManager.a("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            adManager.a(new a() {
                @Override
                public void a() {
                    // Passes a new request to adManager through loadInterstitial and resets the
                    // stored show count to 0. It then starts the player with the path, position
                    // and title of the item at selectedPosition.
                    loadInterstitial();
                    VideoActions.prefs.edit().putInt(VideoActions.interShowCountKey, 0).apply();
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("videoFilePath", VideoListAdapter.this.videos.get(selectedPosition).path);
                    intent.putExtra("pos", selectedPosition);
                    intent.putExtra("title", VideoListAdapter.this.videos.get(selectedPosition).title);
                    context.startActivity(intent);
                }
            });

           c_2.a requestBuilder = new c_2.a();
           requestBuilder.a.a("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
           c_2 request = requestBuilder.a();
           adManager.a(request);
        }catch(Exception ignored){}


    }

    @Override
    public int getItemViewType(int position) {
        // Every row is a video row, so onCreateViewHolder only ever receives 1.
        return 1;
    }

    @Override
    public int getItemCount() {
        // videos must be non-null; the constructor stores the list as given.
        return videos.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
            viewHolder = new VideoViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped for a non-video holder, an empty list or a null item.
        if (holder instanceof VideoViewHolder)
            if (videos.size() > 0)
                if (videos.get(position) != null) {
                    selectedVideo = videos.get(position);
                    try {
                        // id must parse as a long MediaStore row id. Otherwise the thumbnail is
                        // left empty, not the recycled row's.
                        RequestCreator request = Picasso.get().load(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(selectedVideo.id)));
                        // centerCrop needs a target size, so the image is scaled to fill 500 by
                        // 500 and the overflow is cropped.
                        request.resize(500, 500);
                        request.centerCrop();
                        request.into(((VideoViewHolder) holder).thumbnail, null);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Picasso.get().cancelRequest(((VideoViewHolder) holder).thumbnail);
                        ((VideoViewHolder) holder).thumbnail.setImageDrawable(null);
                    }
                    ((VideoViewHolder) holder).nameText.setText(videos.get(position).title);
                    // A duration that does not parse as a long leaves the text empty, not a
                    // recycled row's value.
                    try {
                        ((VideoViewHolder) holder).durationText.setText(FormatUtils.formatDuration(Long.parseLong(videos.get(position).duration)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ((VideoViewHolder) holder).durationText.setText("");
                    }


                    // An exception from formatting the size of the file at path is printed, and
                    // sizeText is not set on this bind.
                    try {
                        ((VideoViewHolder) holder).sizeText.setText(FormatUtils.formatFileSize(videos.get(position).path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ((VideoViewHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hides the soft keyboard from the tapped view's window before acting.
                            // A null view skips this step.
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            // The item and position passed are the ones captured when this row was
                            // bound.
                            VideoActions.showPopupMenu(view, activity, videos.get(position), position, "search");
                        }
                    });
                    ((VideoViewHolder) holder).videoContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            // position is the value captured when this row was last bound. Storing
                            // it and the list before any ad is shown lets the post-ad callbacks
                            // open this same video.
                            selectedPosition = position;
                            VideoActions.videoList = videos;
                            // Here adManager is tried before the Facebook interstitial, the
                            // reverse of RelatedVideoAdapter's order.
                            if (adManager.a()) {
                                adManager.a.b();
                            }

                            else
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                // With no ad available, the player starts at once with the same
                                // extras the ad callbacks send.
                                Intent intent = new Intent(context, VideoPlayerActivity.class);
                                intent.putExtra("videoFilePath", videos.get(position).path);
                                intent.putExtra("pos", position);
                                intent.putExtra("title", videos.get(position).title);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
    }
    /**
     * Works only on adManager: a fresh request carrying the device string is passed to
     * adManager.a. The Facebook interstitialAd is reloaded separately by VideoAdListener.
     */
    public final void loadInterstitial() {
        c_2.a requestBuilder = new c_2.a();
        requestBuilder.a.a("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        c_2 request = requestBuilder.a();
        adManager.a(request);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever it moves in the list.
        return position;
    }

    /**
     * Static, so it holds no reference to the adapter. It caches the views of one item_video row.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public LinearLayout moreButton;
        public TextView nameText;
        public TextView durationText;
        public TextView sizeText;
        public RelativeLayout videoContainer;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_video);
            moreButton = itemView.findViewById(R.id.linear_more);
            nameText = itemView.findViewById(R.id.text_video_name);
            durationText = itemView.findViewById(R.id.text_duration);
            sizeText = itemView.findViewById(R.id.text_video_size_value);
            videoContainer = itemView.findViewById(R.id.relative_video);
        }
    }
}

/*
 * Builds the folder list in onCreate. It starts loading an interstitial ad, reads every video's
 * bucket id and name from MediaStore, groups the rows by bucket id while counting them, and then
 * shows the folders through a FolderAdapter. The static FolderAdapter.folderListener is set to a
 * handler holding this activity before the adapter is made, so taps reach this screen. The
 * interstitial reloads itself whenever it is dismissed, so a later tap can show it again.
 */
package app.maxvideo.hd.videoplayer.Activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.adapters.FolderAdapter;
import app.main.models.FolderItem;
import app.maxvideo.hd.videoplayer.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lists MediaStore's video folders with their video counts. A tap opens the folder, or the
 * interstitial when one is loaded.
 */
public class FolderActivity extends AppCompatActivity {
    public Context context;
    public ArrayList<FolderItem> folderList = new ArrayList<>();
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        context = this;
        setTitle("Folders");

        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // Only reloads: the tap that showed the ad does not open the folder.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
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
        });
        // The ad is loaded only after the listener is set, so the reload on dismissal is already
        // in place for the first ad.
        interstitialAd.loadAd();

        // Counts the videos of each bucket, folders in name order.
        LinkedHashMap<String, FolderItem> folders = new LinkedHashMap<>();
        // Sorting by display name lets the LinkedHashMap, which keeps first-insert order, return
        // folders in name order. For example, inserting a in Movies, c in DCIM and b in Movies
        // gives DCIM with 1 video and Movies with 2.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(0);
                FolderItem folder = folders.get(bucketId);
                // Rows are keyed by bucket id, so two buckets that share a name stay separate.
                if (folder == null) {
                    folder = new FolderItem(bucketId, cursor.getString(1));
                    folders.put(bucketId, folder);
                }
                folder.videoCount++;
            }
            cursor.close();
        }
        folderList.addAll(folders.values());

        // The listener is set before the adapter is built, and each new folder screen replaces it.
        FolderAdapter.folderListener = new FolderClickHandler(this);
        RecyclerView recyclerView = findViewById(R.id.folder_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FolderAdapter(this, this, folderList));
    }

    /**
     * FolderAdapter reaches the folder screen through activity.
     */
    public static class FolderClickHandler implements FolderAdapter.FolderCallback {
        public final FolderActivity activity;

        public FolderClickHandler(FolderActivity activity) {
            this.activity = activity;
        }
    }
}

/*
 * Robolectric tests of the local videos page in MainActivity. They check that rows come newest
 * first with formatted duration and size and ad rows between them, that there are no ad rows
 * without a network, and that the progress bar stays when MediaStore holds no videos. reset clears
 * the static allVideos and sets sizeLimit to 8, and restore sets it back after each test.
 */
package app.maxvideo.hd.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.maxvideo.hd.videoplayer.Activities.MainActivity;
import app.maxvideo.hd.videoplayer.fragments.LocalVideoFragment;
import com.squareup.picasso.PicassoProvider;
import common.util.VideoActions;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoFragmentTest {
    @Before
    public void reset() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        LocalVideoFragment.allVideos.clear();
        VideoActions.sizeLimit = 8;
    }

    @After
    public void restore() {
        VideoActions.sizeLimit = 8;
    }

    LocalVideoFragment start(int videos) throws Exception {
        // Video i lasts 61000*i ms and holds 1024*i bytes, so v3 shows 03:03 and 3 KB.
        for (int i = 1; i <= videos; i++) TestVideos.insert("v" + i + ".mp4", "Movies", 61000 * i, new byte[1024 * i]);
        var a = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (LocalVideoFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // newest first with title, duration, size; ad rows after 2nd video and by sizeLimit, hidden when no fill
    @Test
    public void listsVideosWithAdRows() throws Exception {
        VideoActions.sizeLimit = 5;
        var f = start(5);
        // The test idles until the lambda sees an adapter on the list, the sign that loading has
        // ended.
        TestVideos.idleUntil(() -> f.recyclerView.getAdapter() != null);
        assertEquals(View.GONE, f.progressBar.getVisibility());
        var rv = f.recyclerView;
        // A tall exact size lays out every row, so each position has a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        var views = new ArrayList<View>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) views.add(rv.findViewHolderForAdapterPosition(i).itemView);
        // Idling lets pending ad callbacks and image loads run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        var rows = new StringBuilder();
        for (var v : views) {
            var ad = v.findViewById(R.id.card_ad_unit);
            rows.append(ad != null ? "ad" + ad.getVisibility() : text(v, R.id.text_video_name) + " " + text(v, R.id.text_duration) + " " + text(v, R.id.text_video_size_value)).append("|");
        }
        // ad8 is an ad row at View.GONE, since the ads get no fill here.
        assertEquals("v5.mp4 05:05 5 KB|v4.mp4 04:04 4 KB|ad8|v3.mp4 03:03 3 KB|v2.mp4 02:02 2 KB|ad8|v1.mp4 01:01 1 KB|", rows.toString());
        // allVideos counts only the five videos, not the ad rows.
        assertEquals(5, LocalVideoFragment.allVideos.size());
    }

    // without a network no ad rows
    @Test
    public void noAdRowsOffline() throws Exception {
        var cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        var f = start(3);
        TestVideos.idleUntil(() -> f.recyclerView.getAdapter() != null);
        assertEquals(3, f.recyclerView.getAdapter().getItemCount());
        assertTrue(f.videoList.stream().allMatch(v -> v.isAd.equals("no")));
    }

    // no videos keeps the progress bar and sets no adapter
    @Test
    public void noVideosKeepsProgress() throws Exception {
        // AsyncTask work runs inline, so the load ends before the checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        var f = start(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, f.progressBar.getVisibility());
        assertNull(f.recyclerView.getAdapter());
    }
}

/*
 * Robolectric tests for the folder screens: the folder list with its counts and tap, the
 * per-folder video list, and taps on video rows with and without ads loaded. setUp clears the
 * static folder listener, registers Picasso's provider and inserts two videos in Movies and one in
 * DCIM. The helpers idle the main looper before clicking a row's view, read the stored
 * interstitial count, check the single started player intent, and open the Movies folder screen.
 */
package app.maxvideo.hd.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.adapters.FolderAdapter;
import app.main.adapters.VideoAdapter;
import app.maxvideo.hd.videoplayer.Activities.FolderActivity;
import app.maxvideo.hd.videoplayer.Activities.FolderVideoActivity;
import app.maxvideo.hd.videoplayer.Activities.VideoPlayerActivity;
import com.squareup.picasso.PicassoProvider;
import common.util.VideoActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    String a, b;

    @Before
    public void setUp() throws Exception {
        // The listener is static, so this drops any handler left over from an earlier test's
        // activity.
        FolderAdapter.folderListener = null;
        // Registering Picasso's provider lets Picasso.get() find a context under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        a = TestVideos.insert("a.mp4", "Movies", 1000, new byte[10]);
        TestVideos.insert("c.mp4", "DCIM", 1000, new byte[10]);
        b = TestVideos.insert("b.mp4", "Movies", 1000, new byte[10]);
    }

    static void click(RecyclerView rv, int i, int id) {
        // Idling first runs pending layout and posts, so a holder exists at position i.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id).performClick();
    }

    static int count() {
        // A result of -1 means the count key was never written.
        return VideoActions.prefs.getInt(VideoActions.interShowCountKey, -1);
    }

    // asserts that exactly one player start happened, with these extras
    static void opened(Activity act, String path, int pos, String title) {
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(path, i.getStringExtra("videoFilePath"));
        assertEquals(pos, i.getIntExtra("pos", -1));
        assertEquals(title, i.getStringExtra("title"));
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    FolderVideoActivity movies() {
        // The bucket id is built as the folder name's hash code, the same value the folder screen
        // hands on, as checked below.
        Intent i = new Intent().putExtra("bucket_id", "" + "Movies".hashCode()).putExtra("bucket_name", "Movies");
        return Robolectric.buildActivity(FolderVideoActivity.class, i).setup().get();
    }

    // folders with counts; a tap opens the folder, or only shows a loaded interstitial
    @Test
    public void listsFoldersAndOpensOne() {
        FolderActivity act = Robolectric.buildActivity(FolderActivity.class).setup().get();
        RecyclerView rv = act.findViewById(R.id.folder_recycler);
        // Position 1 is Movies, because folders come in name order after DCIM.
        click(rv, 1, R.id.relative_folder);
        var row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("DCIM", ((TextView) row.findViewById(R.id.text_folder_name)).getText().toString());
        assertEquals("1 Videos", ((TextView) row.findViewById(R.id.text_video_count)).getText().toString());
        row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2 Videos", ((TextView) row.findViewById(R.id.text_video_count)).getText().toString());
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(FolderVideoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("" + "Movies".hashCode(), i.getStringExtra("bucket_id"));
        assertEquals("Movies", i.getStringExtra("bucket_name"));

        // With an ad ready, the same tap shows the ad and uses it up, and no folder screen starts.
        act.interstitialAd.fillForTest();
        click(rv, 1, R.id.relative_folder);
        assertFalse(act.interstitialAd.isAdLoaded());
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    // only the folder's videos, newest first
    @Test
    public void listsOnlyTheFoldersVideos() {
        FolderVideoActivity act = movies();
        assertEquals("Movies", act.getTitle().toString());
        assertEquals(2, FolderVideoActivity.adapter.videos.size());
        // b was inserted after a, so it comes first in newest-first order.
        assertEquals(b, FolderVideoActivity.adapter.videos.get(0).path);
        assertEquals(a, FolderVideoActivity.adapter.videos.get(1).path);
        assertEquals("no", FolderVideoActivity.adapter.videos.get(1).isAd);
        RecyclerView rv = act.findViewById(R.id.video_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b.mp4", ((TextView) rv.getChildAt(0).findViewById(R.id.text_video_name)).getText().toString());

        // A second folder screen leaves the first one's list alone.
        Intent dcim = new Intent().putExtra("bucket_id", "" + "DCIM".hashCode()).putExtra("bucket_name", "DCIM");
        // This second screen replaces the static adapter, while the first screen's RecyclerView
        // keeps its own two rows.
        Robolectric.buildActivity(FolderVideoActivity.class, dcim).setup();
        assertEquals(1, FolderVideoActivity.adapter.getItemCount());
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    // VideoAdapter: direct open, count against limit, interstitial and h_2 dismissal
    @Test
    public void opensVideoOrAdFirst() {
        FolderVideoActivity act = movies();
        VideoAdapter ad = FolderVideoActivity.adapter;
        RecyclerView rv = act.findViewById(R.id.video_recycler);
        click(rv, 0, R.id.relative_video); // count 1 -> 2, no ad loaded
        opened(act, b, 0, "b.mp4");
        assertEquals(2, count());
        // The player gets the adapter's own list object, the same reference.
        assertSame(FolderVideoActivity.adapter.videos, VideoActions.videoList);

        // With the interstitial filled, the tap still opens the video, resets the count to 0 and
        // uses up the ad.
        ad.interstitialAd.fillForTest();
        click(rv, 1, R.id.relative_video);
        opened(act, a, 1, "a.mp4");
        assertEquals(0, count());
        assertFalse(ad.interstitialAd.isAdLoaded());

        // With adManager filled, the first tap below the limit opens b while a() still returns
        // true; the next tap opens a, the count returns to 0, and a() turns false.
        ad.adManager.fillForTest();
        click(rv, 0, R.id.relative_video); // count 1, below the limit
        opened(act, b, 0, "b.mp4");
        assertTrue(ad.adManager.a());
        click(rv, 1, R.id.relative_video);
        opened(act, a, 1, "a.mp4");
        assertEquals(0, count());
        assertFalse(ad.adManager.a());
    }
}

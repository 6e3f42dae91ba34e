/*
 * Checks SearchActivity's filtering of LocalVideoFragment.allVideos and the open path of its
 * VideoListAdapter. setUp fills the static list with three items, starts the activity and types a
 * mixed-case query. The tests then read the adapter and the laid-out rows. The click, opened and
 * count helpers come from FolderActivityTest.
 */
package app.maxvideo.hd.videoplayer;

import static app.maxvideo.hd.videoplayer.FolderActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.adapters.VideoListAdapter;
import app.main.models.VideoItem;
import app.maxvideo.hd.videoplayer.Activities.SearchActivity;
import app.maxvideo.hd.videoplayer.fragments.LocalVideoFragment;
import com.squareup.picasso.PicassoProvider;
import common.util.VideoActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    SearchActivity act;
    RecyclerView rv;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // allVideos is static and is read when SearchActivity starts, so it is cleared and filled
        // before the build below.
        LocalVideoFragment.allVideos.clear();
        for (String t : new String[]{"Holiday.mp4", "work.mp4", "old HOLIDAY.mkv"}) {
            VideoItem v = new VideoItem();
            // Ids follow the list size, giving 0, 1 and 2.
            v.id = "" + LocalVideoFragment.allVideos.size();
            v.path = "/sdcard/" + t;
            v.title = t;
            v.duration = "1000";
            v.isAd = "no";
            LocalVideoFragment.allVideos.add(v);
        }
        act = Robolectric.buildActivity(SearchActivity.class).setup().get();
        rv = act.findViewById(R.id.video_recycler);
        ((EditText) act.findViewById(R.id.edit_search)).setText("hoLiday");
    }

    // typed text lists the titles holding it, ignoring case
    @Test
    public void listsMatches() {
        // The filter has already run when setText returns, because no idle comes before these
        // checks; the idle below is needed only to lay out the rows.
        assertEquals(2, SearchActivity.adapter.videos.size());
        assertEquals("Holiday.mp4", SearchActivity.adapter.videos.get(0).title);
        assertEquals("old HOLIDAY.mkv", SearchActivity.adapter.videos.get(1).title);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rv.getChildCount());
        assertEquals("old HOLIDAY.mkv", ((TextView) rv.getChildAt(1).findViewById(R.id.text_video_name)).getText().toString());
    }

    // VideoListAdapter: direct open; a loaded h_2 first, then the interstitial; both open the video and reset the count
    @Test
    public void opensVideoOrAdFirst() {
        VideoListAdapter ad = SearchActivity.adapter;
        // A plain tap opens the video and sets VideoActions.videoList to the adapter's own list
        // object, not a copy.
        click(rv, 1, R.id.relative_video);
        opened(act, "/sdcard/old HOLIDAY.mkv", 1, "old HOLIDAY.mkv");
        assertSame(SearchActivity.adapter.videos, VideoActions.videoList);

        // With the count at 5 and both ads loaded, this tap goes through adManager and leaves the
        // interstitial loaded.
        VideoActions.prefs.edit().putInt(VideoActions.interShowCountKey, 5).apply();
        ad.adManager.fillForTest();
        ad.interstitialAd.fillForTest();
        click(rv, 0, R.id.relative_video);
        opened(act, "/sdcard/Holiday.mp4", 0, "Holiday.mp4");
        assertEquals(0, count());
        assertFalse(ad.adManager.a());
        assertTrue(ad.interstitialAd.isAdLoaded());

        // Setting the count back to 5 makes the next tap due an ad again; with adManager used up,
        // the interstitial is shown and no longer loaded.
        VideoActions.prefs.edit().putInt(VideoActions.interShowCountKey, 5).apply();
        click(rv, 1, R.id.relative_video);
        opened(act, "/sdcard/old HOLIDAY.mkv", 1, "old HOLIDAY.mkv");
        assertEquals(0, count());
        assertFalse(ad.interstitialAd.isAdLoaded());
    }
}

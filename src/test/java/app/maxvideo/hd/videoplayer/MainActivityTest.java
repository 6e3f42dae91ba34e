/*
 * Checks MainActivity's start-up state, its rate-us dialog and its exit dialog under Robolectric.
 * Each test launches fresh activities with launch() and then inspects dialogs through
 * ShadowDialog. Settings and statics are reset in reset() before every test. click() and
 * assertStore() turn a button press into checks on the intent the activity started.
 */
package app.maxvideo.hd.videoplayer;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import ads.init.AdsInitializer;
import app.maxvideo.hd.videoplayer.Activities.MainActivity;
import app.maxvideo.hd.videoplayer.fragments.*;
import app.mobile.ads.sdk.common.AdsSettings;
import com.squareup.picasso.PicassoProvider;
import common.util.VideoActions;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store page that both the rate dialog and the exit dialog must open with ACTION_VIEW;
     * assertStore compares the intent's data string to it exactly.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=app.maxvideo.hd.videoplayer";

    @Before
    public void reset() {
        // The statics set below outlive a single activity. Clearing them makes each test's launch
        // count and ad set-up start from the same point, and rateUsLimit 3 fixes which launch
        // first shows the rate dialog.
        Robolectric.setupContentProvider(PicassoProvider.class);
        AdsInitializer.instance = null;
        VideoActions.prefs = null;
        MainActivity.rateUsLimit = 3;
    }

    MainActivity launch() {
        // setup() runs create, start and resume, so any dialog raised during start-up is already
        // shown when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    int shown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /**
     * Presses a button on the most recent dialog, then idles the main looper so work posted by the
     * click runs before the caller asserts. It returns the dialog so callers can check isShowing.
     */
    AlertDialog click(int button) {
        var d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return d;
    }

    void assertStore(MainActivity a) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next one
        // or null.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(STORE, i.getDataString());
    }

    // both pages, prefs set, ads initialised once (a second initialize() only logs)
    @Test
    public void startsWithLocalAndOnlinePages() {
        MainActivity activity = launch();
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertEquals("Videos", activity.viewPager.getAdapter().getPageTitle(0));
        assertEquals("Online", activity.viewPager.getAdapter().getPageTitle(1));
        var pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        assertEquals(LocalVideoFragment.class, pages.get(0).getClass());
        assertEquals(OnlineVideoFragment.class, pages.get(1).getClass());
        assertNotNull(pages.get(1).getView().findViewById(R.id.video_recyclerview));
        // A single launch leaves the use count at 1.
        assertEquals(1, VideoActions.prefs.getInt(VideoActions.appUseCountKey, 0));
        AdsInitializer.getInstance(activity, new AdsSettings()).initialize();
        // Calling initialize() a second time must not register the ads provider again; it only
        // logs that ads are already initialised.
        assertEquals(1, ShadowLog.getLogsForTag("ServiceRegistry").stream().filter(l -> l.msg.equals("ads provider initialized")).count());
        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.equals("Mobile ads is initialized already.")).count());
    }

    // rate dialog from rateUsLimit launches on; Later, No Thanks, Rate Now; none after "no"
    @Test
    public void rateDialog() {
        launch();
        launch();
        // ShadowDialog keeps every dialog shown in the test, so shown() counts them all; two
        // launches leave it at 0.
        assertEquals(0, shown());
        launch();
        // The third launch brings the count up to rateUsLimit (3), and the dialog appears.
        assertEquals(1, shown());
        click(BUTTON_NEUTRAL);
        // The default of -1 tells a stored 0 apart from a missing key; Later resets the count to
        // 0.
        assertEquals(0, VideoActions.prefs.getInt(VideoActions.appUseCountKey, -1));
        launch();
        // The fourth launch makes the count 1, which is below the limit, so the total stays at 1.
        assertEquals(1, shown());
        // Setting the count to 2 means the next launch makes it 3 and shows the dialog again, for
        // a total of 2.
        VideoActions.prefs.edit().putInt(VideoActions.appUseCountKey, 2).apply();
        var a = launch();
        assertEquals(2, shown());
        click(BUTTON_NEGATIVE);
        // No Thanks stores "no" and opens nothing; the launch after it stays at 2 dialogs although
        // the count is past the limit.
        assertEquals("no", VideoActions.prefs.getString(VideoActions.rateUsKey, ""));
        assertNull(shadowOf(a).getNextStartedActivity());
        launch();
        assertEquals(2, shown());
        VideoActions.prefs.edit().remove(VideoActions.rateUsKey).apply();
        a = launch();
        // With the "no" removed the dialog returns; Rate Now also stores "no" and opens the store.
        click(BUTTON_POSITIVE);
        assertEquals("no", VideoActions.prefs.getString(VideoActions.rateUsKey, ""));
        assertStore(a);
    }

    // back shows the exit dialog; Cancel dismisses, Rate Us opens the store, Exit finishes
    @Test
    public void exitDialog() {
        var a = launch();
        // Back shows the exit dialog instead of finishing the activity; each of the three presses
        // below opens a new one.
        a.onBackPressed();
        assertFalse(click(BUTTON_NEGATIVE).isShowing());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onBackPressed();
        click(BUTTON_NEUTRAL);
        assertStore(a);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        click(BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }
}

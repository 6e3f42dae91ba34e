/*
 * Robolectric tests drive VideoPlayerActivity through launch intents, clicks, touch gestures and
 * listener callbacks taken from the shadowed VideoView. They then check views, playback state,
 * requested orientation and the LastVideoContinue preferences. Each test starts from the two
 * videos inserted in setUp and an emptied VideoActions.videoList, which the playlist tests fill.
 * Helpers build the intent, read icons and titles, fake swipes and press dialog buttons. info()
 * fakes the media player's track report, and its selectTrack override records into the shared
 * field selected. Several tests relaunch the activity to check what an earlier run saved.
 */
package app.maxvideo.hd.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.media.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import app.main.models.VideoItem;
import app.maxvideo.hd.videoplayer.Activities.VideoPlayerActivity;
import common.util.VideoActions;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * a and b are the inserted video paths; an is a's file name, which the tests expect as the
     * preference key for a's saved position and, prefixed with "#", for its audio track.
     */
    String a, b, an;
    /**
     * Last index passed to the fake player's selectTrack; -1 means nothing was selected, and
     * audioTracks resets it to -1 before a relaunch.
     */
    int selected = -1;

    @Before
    public void setUp() throws Exception {
        a = TestVideos.insert("a.mp4", "Movies", 600000, new byte[]{1});
        b = TestVideos.insert("b.mp4", "Movies", 600000, new byte[]{2});
        // videoList is a static field, so it is replaced here or entries from an earlier test
        // would form a playlist in the next one.
        VideoActions.videoList = new ArrayList<>();
        an = new File(a).getName();
    }

    /**
     * The extras carry the file path, the index in videoList and the title; setup() runs create
     * through resume, so views and listeners exist when it returns.
     */
    ActivityController<VideoPlayerActivity> play(String path, int pos, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("videoFilePath", path).putExtra("pos", pos).putExtra("title", title);
        return Robolectric.buildActivity(VideoPlayerActivity.class, i).setup();
    }

    static ShadowVideoView video(Activity act) {
        return shadowOf((VideoView) act.findViewById(R.id.video_view));
    }

    static int icon(Activity act, int id) {
        // Gives the drawable resource the ImageView's current image was created from, so a test
        // can tell which icon (play or pause, stretch, fit or crop) is shown.
        return shadowOf(((ImageView) act.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void click(Activity act, int id) {
        act.findViewById(id).performClick();
    }

    // A media player whose file has a video track and the given audio languages.
    void info(VideoPlayerActivity act, String... langs) {
        // Index 0 is the video track, then one audio track per language, so the k-th language sits
        // at index k; 1 and 2 are MediaPlayer's video and audio track type constants.
        var tracks = new MediaPlayer.TrackInfo[langs.length + 1];
        for (int t = 0; t <= langs.length; t++) {
            var f = t == 0 ? MediaFormat.createVideoFormat("video/avc", 1280, 720) : MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
            if (t > 0) f.setString(MediaFormat.KEY_LANGUAGE, langs[t - 1]);
            // TrackInfo's constructor is not public, so it is reached by reflection.
            tracks[t] = ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class, ClassParameter.from(int.class, t == 0 ? 1 : 2), ClassParameter.from(MediaFormat.class, f));
        }
        var mp = new MediaPlayer() {
            @Override public TrackInfo[] getTrackInfo() { return tracks; }
            @Override public void selectTrack(int i) { selected = i; }
        };
        // Calls the info listener that the activity registered on VideoView, as if rendering
        // began, the point at which the test expects the activity to read the track list.
        MediaPlayer.OnInfoListener l = ReflectionHelpers.getField(act.videoView, "mOnInfoListener");
        l.onInfo(mp, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    // the given file plays titled; play/pause, seek bar, lock/unlock, crop cycle, rotate.
    @Test
    public void playsFileAndControls() {
        var act = play(a, 0, "a.mp4").get();
        var v = video(act);
        assertEquals("a.mp4", title(act));
        assertEquals(a, v.getVideoURIString());
        // Fires the prepared callback by hand; the test expects the activity to start playback
        // from it.
        v.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(act.videoView.isPlaying());
        click(act, R.id.image_start_pause);
        assertFalse(act.videoView.isPlaying());
        assertEquals(R.drawable.ic_play, icon(act, R.id.image_start_pause));
        click(act, R.id.image_start_pause);
        assertTrue(act.videoView.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(act, R.id.image_start_pause));

        // The duration is set before info() so the total-time label can be checked: 600000 ms is
        // 600 s, shown as 10:00.
        v.setDuration(600000);
        info(act);
        assertEquals("10:00", ((TextView) act.findViewById(R.id.text_time)).getText().toString());
        MediaPlayer.OnInfoListener l = ReflectionHelpers.getField(act.videoView, "mOnInfoListener");
        l.onInfo(new MediaPlayer(), MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, act.findViewById(R.id.load_view).getVisibility());
        l.onInfo(new MediaPlayer(), MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, act.findViewById(R.id.load_view).getVisibility());
        SeekBar bar = act.findViewById(R.id.time_seekbar);
        // A D-pad step adds the bar's key increment of max/20, so progress 50 means a max of 1000;
        // 50/1000 of 600000 ms gives the expected seek to 30000 ms.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(50, bar.getProgress());
        assertEquals(30000, act.videoView.getCurrentPosition());

        // Locking is expected to hide the bottom bar, player view and top bar and show only the
        // unlock button; unlocking reverses that.
        click(act, R.id.image_lock);
        for (int id : new int[]{R.id.linear_floor, R.id.view_player, R.id.relative_top_view})
            assertEquals(View.GONE, act.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.image_unlock).getVisibility());
        click(act, R.id.image_unlock);
        for (int id : new int[]{R.id.linear_floor, R.id.view_player, R.id.relative_top_view})
            assertEquals(View.VISIBLE, act.findViewById(id).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.image_unlock).getVisibility());

        // Holds the live LayoutParams object; the crop asserts read this same object, so they rely
        // on the activity changing it in place.
        var lp = act.videoView.getLayoutParams();
        assertEquals(R.drawable.ic_strech, icon(act, R.id.image_crop));
        // The crop button cycles stretch, fit screen, crop and back to stretch; fit screen is
        // expected to set the height to the display height.
        click(act, R.id.image_crop);
        assertEquals(R.drawable.ic_fitscreen, icon(act, R.id.image_crop));
        assertEquals(act.getResources().getDisplayMetrics().heightPixels, lp.height);
        click(act, R.id.image_crop);
        assertEquals(R.drawable.ic_crop, icon(act, R.id.image_crop));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lp.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
        click(act, R.id.image_crop);
        assertEquals(R.drawable.ic_strech, icon(act, R.id.image_crop));

        // Playback is expected to start in landscape, with the fullscreen button toggling between
        // landscape and portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        click(act, R.id.image_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        click(act, R.id.image_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
    }

    static void swipe(View view, float x, float y, float x2, float y2) {
        // Down, two moves via the midpoint and up, 50 ms apart; idling the main looper then runs
        // anything the gesture handling posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (x + x2) / 2, (y + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, x2, y2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // horizontal swipe seeks; vertical swipe sets volume on the right, brightness on the left.
    @Test
    public void gestures() {
        var act = play(a, 0, "a.mp4").get();
        var v = video(act);
        v.setDuration(600000);
        View box = act.findViewById(R.id.relative_view);
        int w = act.videoView.getWidth(), h = act.videoView.getHeight();
        // Drags from a quarter to half the width. The expected seek of 150000 ms is a quarter of
        // 600000 ms, so a full-width drag would span the whole video.
        swipe(box, w / 4f, h / 2f, w / 2f, h / 2f);
        assertEquals(150000, act.videoView.getCurrentPosition());
        assertTrue(act.videoView.isPlaying());

        var am = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        // The volume starts at 5 so the rise is measurable.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Drags upward half the height on the right half. Volume is expected to rise by max/2, so
        // a full-height drag would span the whole range.
        swipe(box, w * 0.75f, h * 0.75f, w * 0.75f, h * 0.25f);
        assertEquals(5 + max / 2, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Drags upward a quarter of the height on the left half; brightness is expected to reach
        // 0.75 and the label to read 75%.
        swipe(box, w / 4f, h * 0.75f, w / 4f, h / 2f);
        assertEquals(0.75f, act.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals("75%", ((TextView) act.findViewById(R.id.text_voice)).getText().toString());

        // A drag that outlasts the hide delay: on release, auto-hide and the progress tick run again.
        act = play(a, 0, "a.mp4").get();
        // w and h from the first launch are reused, assuming the new activity lays out to the same
        // size.
        video(act).setDuration(600000);
        box = act.findViewById(R.id.relative_view);
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 4f, h * 0.75f, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, w / 4f, h / 2f, 0));
        // Seven seconds pass between move and release, so the hide timer would have fired
        // mid-drag.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, w / 4f, h / 2f, 0));
        // 60000 of 600000 ms is a tenth, so progress 100 of 1000 shows the progress tick ran again
        // after release.
        act.videoView.seekTo(60000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        assertEquals(View.GONE, act.findViewById(R.id.relative_top_view).getVisibility());
        assertEquals(100, ((SeekBar) act.findViewById(R.id.time_seekbar)).getProgress());
    }

    /**
     * Builds a videoList row; the tests mark ad rows with isAd "yes" and leave their path and
     * title null.
     */
    static VideoItem item(String path, String title, String ad) {
        var i = new VideoItem();
        i.path = path;
        i.title = title;
        i.isAd = ad;
        return i;
    }

    static String title(Activity act) {
        return ((TextView) act.findViewById(R.id.txt_title)).getText().toString();
    }

    // next passes over an ad row (saving the position), previous goes back, completion plays the next.
    @Test
    public void playlist() throws Exception {
        String c = TestVideos.insert("c.mp4", "Movies", 600000, new byte[]{3});
        // The list is a, an ad row, b, c, so next from a must skip index 1.
        VideoActions.videoList.add(item(a, "a.mp4", "no"));
        VideoActions.videoList.add(item(null, null, "yes"));
        VideoActions.videoList.add(item(b, "b.mp4", "no"));
        VideoActions.videoList.add(item(c, "c.mp4", "no"));
        var act = play(a, 0, "a.mp4").get();
        var v = video(act);
        // The position seeked to before next is expected to be saved under a's file name.
        act.videoView.seekTo(7000);
        click(act, R.id.image_next);
        assertEquals(b, v.getVideoURIString());
        assertEquals("b.mp4", title(act));
        var prefs = act.getSharedPreferences("LastVideoContinue", Context.MODE_PRIVATE);
        assertEquals(7000, prefs.getInt(an, 0));
        click(act, R.id.image_next);
        assertEquals("c.mp4", title(act));
        click(act, R.id.image_prev);
        assertEquals("b.mp4", title(act));
        // Going back to a, which has a saved 7000 ms, is expected to raise the resume dialog; its
        // negative button then plays a again.
        click(act, R.id.image_prev);
        assertEquals("a.mp4", title(act));
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(a, v.getVideoURIString());
        // Previous at the first entry is expected to leave a playing.
        click(act, R.id.image_prev);
        assertEquals(a, v.getVideoURIString());

        // Clearing the saved positions keeps a resume dialog from appearing for the next launch.
        prefs.edit().clear().commit();
        // Index 2 is b's place in the list, counting the ad row.
        act = play(b, 2, "b.mp4").get();
        v = video(act);
        var mp = new MediaPlayer();
        // Completion is expected to release the finished player (state END) and play the next
        // entry, c.
        v.getOnCompletionListener().onCompletion(mp);
        assertEquals(c, v.getVideoURIString());
        assertEquals("c.mp4", title(act));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    // audio tracks listed, cancel resumes, apply selects and saves the track, reapplied next time.
    @Test
    public void audioTracks() {
        var act = play(a, 0, "a.mp4").get();
        // Two audio tracks, en and und, at player indexes 1 and 2; only audio tracks become radio
        // buttons.
        info(act, "en", "und");
        RadioGroup group = act.findViewById(R.id.radio_select_track);
        assertEquals(2, group.getChildCount());
        assertEquals("Audio Track #1 - English (en)", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertEquals("Audio Track #2 - Undetermined", ((RadioButton) group.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.image_language).getVisibility());
        View panel = act.findViewById(R.id.rel_select_track);
        // Opening the track panel is expected to pause playback, and cancel to resume it.
        click(act, R.id.image_language);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(act.videoView.isPlaying());
        click(act, R.id.txt_cancel);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(act.videoView.isPlaying());
        var prefs = act.getSharedPreferences("LastVideoContinue", Context.MODE_PRIVATE);
        click(act, R.id.image_language);
        // Applying without picking a track is expected to save nothing.
        click(act, R.id.txt_apply);
        assertFalse(prefs.contains("#" + an));
        assertEquals(View.GONE, panel.getVisibility());
        click(act, R.id.image_language);
        // The second button stands for player track 2, so selectTrack(2) and a saved 2 are
        // expected.
        group.getChildAt(1).performClick();
        click(act, R.id.txt_apply);
        assertEquals(2, selected);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(act.videoView.isPlaying());
        assertEquals(2, prefs.getInt("#" + an, 0));

        selected = -1;
        // A fresh launch of the same file is expected to reselect the saved track 2 and check the
        // button whose id is 2.
        act = play(a, 0, "a.mp4").get();
        info(act, "en", "und");
        assertEquals(2, selected);
        assertEquals(2, ((RadioGroup) act.findViewById(R.id.radio_select_track)).getCheckedRadioButtonId());
        // b's fake report has no audio tracks, so the language button is expected to stay hidden.
        info(act = play(b, 0, "b.mp4").get());
        assertEquals(View.GONE, act.findViewById(R.id.image_language).getVisibility());
    }

    static void button(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // back saves the position; next time the dialog resumes, cancels or starts over.
    @Test
    public void resume() {
        var ctl = play(a, 0, "a.mp4");
        var act = ctl.get();
        act.videoView.seekTo(42000);
        // Back then teardown are expected to finish the activity, save 42000 ms with the PAUSED
        // flag, and leave no messages of what 1 or 2 on uiHandler.
        act.onBackPressed();
        ctl.pause().stop().destroy();
        assertTrue(act.isFinishing());
        assertFalse(act.uiHandler.hasMessages(1) || act.uiHandler.hasMessages(2));
        var prefs = act.getSharedPreferences("LastVideoContinue", Context.MODE_PRIVATE);
        assertEquals(42000, prefs.getInt(an, 0));
        assertTrue(prefs.getBoolean("PAUSED", false));

        act = play(a, 0, "a.mp4").get();
        var v = video(act);
        // With a saved position, no URI is set until the dialog is answered.
        assertNull(v.getVideoURIString());
        // Negative resumes the file at the saved 42000 ms and plays.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(a, v.getVideoURIString());
        assertEquals(42000, act.videoView.getCurrentPosition());
        assertTrue(act.videoView.isPlaying());

        act = play(a, 0, "a.mp4").get();
        // Neutral is expected to finish the activity without playing.
        button(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(act.isFinishing());

        act = play(a, 0, "a.mp4").get();
        v = video(act);
        // Positive is expected to start over: position saved as 0, PAUSED false, and playback from
        // 0 once prepared.
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a, v.getVideoURIString());
        assertEquals(0, prefs.getInt(an, -1));
        assertFalse(prefs.getBoolean("PAUSED", true));
        v.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(0, act.videoView.getCurrentPosition());
        assertTrue(act.videoView.isPlaying());
    }

    // six errors reload the file; the seventh shows the error dialog, whose button finishes.
    @Test
    public void errors() {
        var act = play(a, 0, "a.mp4").get();
        var v = video(act);
        // Each of six errors in a row is expected to release the failed player, stop the view and
        // set the same file again, with no dialog.
        for (int n = 0; n < 6; n++) {
            act.videoView.start();
            var mp = new MediaPlayer();
            assertTrue(v.getOnErrorListener().onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
            assertEquals(ShadowVideoView.STOP, v.getCurrentVideoState());
            assertEquals(a, v.getVideoURIString());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // The seventh error shows a framework AlertDialog, unlike the appcompat resume dialog; its
        // positive button is expected to finish the activity.
        assertTrue(v.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        var d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }

    // a VIEW intent's file or content URI plays, titled by its file name; no playlist.
    @Test
    public void viewIntent() {
        // A list entry exists, yet next is expected to keep the VIEW intent's file, so such
        // launches ignore videoList.
        VideoActions.videoList.add(item(b, "b.mp4", "no"));
        var uri = Uri.fromFile(new File(a));
        var act = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        var v = video(act);
        // The file URI's title is the file's name.
        assertEquals(an, title(act));
        assertEquals(uri.toString(), v.getVideoURIString());
        click(act, R.id.image_next);
        assertEquals(uri.toString(), v.getVideoURIString());

        // A position is saved under 9, the last segment of the content URI launched next, yet no
        // resume dialog and immediate playback are expected.
        act.getSharedPreferences("LastVideoContinue", Context.MODE_PRIVATE).edit().putInt("9", 5000).putBoolean("PAUSED", true).commit();
        uri = Uri.parse("content://media/external/video/media/9");
        act = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        v = video(act);
        assertEquals("9", title(act));
        assertEquals(uri.toString(), v.getVideoURIString());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(act.videoView.isPlaying());
    }
}

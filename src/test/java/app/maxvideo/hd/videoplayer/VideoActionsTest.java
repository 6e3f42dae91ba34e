/*
 * Tests the per-video menu in the folder list and the all-videos list: Watch, Property, Share,
 * Delete and Rename. Videos are put into MediaStore with TestVideos.insert. Menu items are
 * triggered through menu(), and dialog buttons through press(). Results are checked on the disk
 * file, the MediaStore row (rows()), the adapter's list and the toast.
 */
package app.maxvideo.hd.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.main.adapters.LocalVideoAdapter;
import app.maxvideo.hd.videoplayer.Activities.FolderVideoActivity;
import app.maxvideo.hd.videoplayer.Activities.MainActivity;
import app.maxvideo.hd.videoplayer.Activities.VideoPlayerActivity;
import app.maxvideo.hd.videoplayer.fragments.LocalVideoFragment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VideoActionsTest {
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // These statics survive between tests, so they are emptied before each one.
        LocalVideoFragment.allVideos.clear();
        LocalVideoAdapter.videoList = new ArrayList<>();
    }

    static FolderVideoActivity folder() {
        // The bucket id must match the one TestVideos.insert stores for "Movies", so the screen
        // lists only videos inserted there.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FolderVideoActivity.class)
                .putExtra("bucket_id", String.valueOf("Movies".hashCode())).putExtra("bucket_name", "Movies");
        return Robolectric.buildActivity(FolderVideoActivity.class, i).setup().get();
    }

    // opens row pos's menu in rv and clicks the item titled title
    static void menu(RecyclerView rv, int pos, String title) {
        // The idle lays out the rows first; before that, findViewHolderForAdapterPosition finds no
        // holder.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.linear_more).performClick();
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < p.getMenu().size(); i++) {
            MenuItem m = p.getMenu().getItem(i);
            // The menu's listener is called directly with each item whose title matches, without
            // showing the popup.
            if (m.getTitle().equals(title)) shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(m);
        }
    }

    static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    /**
     * The idle runs what the click posted, such as the toast and the list update, before the
     * caller asserts.
     */
    static void press(int button) { dialog().getButton(button).performClick(); shadowOf(Looper.getMainLooper()).idle(); }

    static int rows(String path) {
        // Counts the MediaStore rows whose _data equals path; it is 0 after a delete and 1 while
        // the row remains.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Video.Media.DATA + " = ?", new String[]{path}, null)) { return c.getCount(); }
    }

    // the video menu from the folder list: Watch, Property, Share
    @Test
    public void folderWatchPropertyShare() throws Exception {
        // 3725000 ms is 1 h 2 min 5 s, shown as 01:02:05; 1536 bytes is shown as 1.5 KB.
        String path = TestVideos.insert("clip.mp4", "Movies", 3725000, new byte[1536]);
        FolderVideoActivity a = folder();
        RecyclerView rv = a.findViewById(R.id.video_recycler);

        menu(rv, 0, "Watch");
        Intent w = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), w.getComponent().getClassName());
        assertEquals(path, w.getStringExtra("videoFilePath"));
        assertEquals(0, w.getIntExtra("pos", -1));
        assertEquals("clip.mp4", w.getStringExtra("title"));

        menu(rv, 0, "Property");
        AlertDialog d = dialog();
        assertEquals(path, ((TextView) d.findViewById(R.id.text_path_value)).getText().toString());
        // The date comes from the DATE_TAKEN that insert stores, formatted in the default time
        // zone, so the expected text is formatted the same way here.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(1700000000000L)),
                ((TextView) d.findViewById(R.id.text_date_value)).getText().toString());
        assertEquals("1.5 KB", ((TextView) d.findViewById(R.id.text_video_size_value)).getText().toString());
        assertEquals("1280x720", ((TextView) d.findViewById(R.id.text_resolution_value)).getText().toString());
        assertEquals("01:02:05", ((TextView) d.findViewById(R.id.text_duration)).getText().toString());

        menu(rv, 0, "Share");
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("video/*", s.getType());
        Uri u = s.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", u.getScheme());
        // Share sends a content URI from the app's provider, whose last segment is the file name.
        assertEquals("app.maxvideo.hd.videoplayer.provider", u.getAuthority());
        assertEquals(new File(path).getName(), u.getLastPathSegment());
    }

    // Delete from the folder list: Cancel keeps all, Delete removes file, row and list entry, a failed delete says so
    @Test
    public void folderDelete() throws Exception {
        String gone = TestVideos.insert("a.mp4", "Movies", 1000, new byte[10]);
        // b.mp4 has the later DATE_ADDED and is listed first, so row 1 is a.mp4.
        String kept = TestVideos.insert("b.mp4", "Movies", 1000, new byte[10]);
        FolderVideoActivity a = folder();
        RecyclerView rv = a.findViewById(R.id.video_recycler);

        menu(rv, 1, "Delete");
        // Cancel changes nothing: the file stays and both rows remain.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(gone).exists());
        assertEquals(2, FolderVideoActivity.adapter.getItemCount());

        menu(rv, 1, "Delete");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("video remove successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(gone).exists());
        assertEquals(0, rows(gone));
        assertEquals(1, FolderVideoActivity.adapter.getItemCount());
        assertEquals(kept, FolderVideoActivity.adapter.videos.get(0).path);

        // With the file already removed from disk, the delete fails. The toast says so, and both
        // the list entry and the MediaStore row stay.
        new File(kept).delete();
        menu(rv, 0, "Delete");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("video can't delete!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, FolderVideoActivity.adapter.videos.size());
        assertEquals(1, rows(kept));
    }

    // Rename from the folder list: typed extension replaced by the original one; an empty or taken name refused
    @Test
    public void folderRename() throws Exception {
        String taken = TestVideos.insert("taken.mp4", "Movies", 1000, new byte[]{7});
        // old.mp4 is inserted last, so it is row 0.
        String path = TestVideos.insert("old.mp4", "Movies", 1000, new byte[10]);
        FolderVideoActivity a = folder();
        RecyclerView rv = a.findViewById(R.id.video_recycler);

        menu(rv, 0, "Rename");
        ((EditText) dialog().findViewById(R.id.titleEdit)).setText(new File(taken).getName());
        // A name already in use is refused; the other file keeps its 1-byte content, and the row
        // and path stay as they were.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("video can't rename", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(path).exists());
        assertEquals(1, new File(taken).length());
        assertEquals(1, rows(path));
        assertEquals(path, FolderVideoActivity.adapter.videos.get(0).path);

        menu(rv, 0, "Rename");
        ((EditText) dialog().findViewById(R.id.titleEdit)).setText("  ");
        // A name of only spaces is refused.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(path).exists());

        menu(rv, 0, "Rename");
        // The field starts out holding the current file name.
        assertEquals("old.mp4", ((EditText) dialog().findViewById(R.id.titleEdit)).getText().toString());
        ((EditText) dialog().findViewById(R.id.titleEdit)).setText("new.name.mov");
        // The typed extension .mov is replaced by the file's own .mp4, and only the part after the
        // last dot changes: new.name.mov becomes new.name.mp4. The file, the MediaStore row, the
        // adapter item and the visible row all take the new name.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("rename successfully", ShadowToast.getTextOfLatestToast());
        File renamed = new File(new File(path).getParentFile(), "new.name.mp4");
        assertTrue(renamed.exists());
        assertFalse(new File(path).exists());
        assertEquals(1, rows(renamed.getAbsolutePath()));
        assertEquals("new.name.mp4", FolderVideoActivity.adapter.videos.get(0).title);
        assertEquals(renamed.getAbsolutePath(), FolderVideoActivity.adapter.videos.get(0).path);
        assertEquals("new.name.mp4", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_video_name)).getText().toString());
    }

    // Delete from the all-videos list (fromAct "all"): the row leaves LocalVideoAdapter's list
    @Test
    public void allVideosDelete() throws Exception {
        // The main screen lists videos from every folder, so a DCIM video appears there.
        String path = TestVideos.insert("a.mp4", "DCIM", 1000, new byte[10]);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The local list loads in the background, so the test waits for the adapter and its single
        // row.
        TestVideos.idleUntil(() -> LocalVideoFragment.videoAdapter != null && LocalVideoAdapter.videoList.size() == 1);
        RecyclerView rv = ((LocalVideoFragment) a.getSupportFragmentManager().getFragments().get(0)).recyclerView;

        menu(rv, 0, "Delete");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("video remove successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(path).exists());
        assertEquals(0, rows(path));
        assertEquals(0, LocalVideoFragment.videoAdapter.getItemCount());
    }
}

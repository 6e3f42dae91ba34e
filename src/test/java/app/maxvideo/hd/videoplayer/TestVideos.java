/*
 * Two helpers for tests. insert adds a video row to MediaStore and writes the file at the path the
 * provider assigns. idleUntil runs the main looper until a condition holds. Because dateAdded is
 * shared and only grows, the order of insert calls sets the videos' order by date added.
 */
package app.maxvideo.hd.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Puts videos into Robolectric's own MediaStore, writing each file at the _data path it gives.
 * Each video is added a second after the one before, so the last one is the newest.
 */
public class TestVideos {
    /**
     * Seconds; it is raised before each use, so the first video gets 1700000001.
     */
    public static long dateAdded = 1700000000L;

    /**
     * folder is the top folder under external storage, such as "Movies" or "DCIM"; returns _data.
     */
    public static String insert(String name, String folder, long durationMs, byte[] content) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.RELATIVE_PATH, folder + "/");
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.RESOLUTION, "1280x720");
        values.put(MediaStore.Video.Media.DATE_TAKEN, 1700000000000L);
        // The folder's hashCode() is the bucket id; VideoActionsTest opens the Movies folder with
        // this same value.
        values.put(MediaStore.Video.Media.BUCKET_ID, folder.hashCode());
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The values are cleared so that only DATE_ADDED is written in a separate update on the
        // new row.
        values.clear();
        values.put(MediaStore.Video.Media.DATE_ADDED, ++dateAdded);
        resolver.update(uri, values, null, null);
        // _data is read back from the provider rather than built here, so the file is written
        // exactly where the row says it is.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            }
            return file.getPath();
        }
    }

    /**
     * Runs the main looper until the condition holds, for work done on other threads (AsyncTask,
     * OkHttp); fails after 10 s.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 20 ms sleep give the 10 s limit. Each round runs main-looper tasks that
        // background threads have posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is tested once more after the loop, so a condition met in the last round
        // still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in 10 s");
        }
    }
}

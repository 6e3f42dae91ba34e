/*
 * Static helpers with no shared state: duration and size text for the video rows, screen size in
 * pixels, debug logging, and deleting a video from both disk and MediaStore.
 */
package core.util;

import android.content.ContentUris;
import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Text formats for durations and sizes, screen sizes, logging and deleting a video.
 */
public class FormatUtils {

    /**
     * 65000 ms gives "01:05", 3725000 ms gives "1:02:05".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        // Under an hour, 305000 ms gives 305 s, shown as 05:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The size of the file at path, such as "1.5 MB"; a missing or empty file gives "0 B".
     */
    public static String formatFileSize(String path) {
        long size = new File(path).length();
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // group is the power of 1024 that fits under size. For 5120 bytes the log ratio is about
        // 1.23, so group is 1 and 5120/1024 = 5 gives "5 KB"; 1023 bytes stays in group 0 and
        // gives "1,023 B".
        int group = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    public static void log(String message) {
        Log.d("FormatUtils", message);
    }

    /**
     * Deletes the file, then its MediaStore row through the row's item URI; true when both went.
     */
    public static boolean deleteVideo(Context context, String id, String path) {
        // If the file cannot be deleted, the MediaStore row is left untouched and false is
        // returned.
        if (!new File(path).delete()) {
            return false;
        }
        return context.getContentResolver().delete(ContentUris.withAppendedId(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id)), null, null) > 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

/*
 * Fills Robolectric's MediaStore with the files of a folder, starts MainActivity with
 * VideoApiServer serving the Online page, and waits for both pages to load. It then prints what
 * each page lists and draws both pages to PNG files. Native graphics mode is what makes the drawn
 * bitmaps hold real pixels.
 */
package app.maxvideo.hd.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.main.adapters.LocalVideoAdapter;
import app.main.models.VideoItem;
import app.maxvideo.hd.videoplayer.Activities.MainActivity;
import app.maxvideo.hd.videoplayer.api.models.OnlineVideoItem;
import app.maxvideo.hd.videoplayer.fragments.LocalVideoFragment;
import app.maxvideo.hd.videoplayer.fragments.OnlineVideoFragment;
import app.maxvideo.hd.videoplayer.network.RetrofitClient;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;

import videoapi.VideoApiServer;

/**
 * Starts the app under Robolectric, its host, as a user opens it (see README): the videos of the
 * folder named by -Dfolder go into MediaStore, the API stand-in serves the online tab, and the
 * main screen is printed and its two pages drawn to target/main-screen-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String folderName = System.getProperty("folder", "");
        // Without -Dfolder, a sample folder under target is created and filled.
        File folder = new File(folderName.isEmpty() ? "target/sample-videos" : folderName);
        if (folderName.isEmpty()) {
            folder.mkdirs();
            for (String name : new String[]{"Holiday.mp4", "Birthday Party.mp4", "Concert.mkv"}) {
                // Each file is zero-filled, at 40000 bytes per character of its name;
                // "Holiday.mp4" (11 characters) gets 440000 bytes, so the listed sizes differ.
                Files.write(new File(folder, name).toPath(), new byte[40000 * name.length()]);
            }
        }
        File[] files = folder.listFiles(File::isFile);
        // The files are sorted by name so they are inserted in a fixed order; each gets a later
        // DATE_ADDED than the one before.
        Arrays.sort(files);
        for (File file : files) {
            // The MediaStore folder is Movies/ plus the source folder's name, and every duration
            // is 0.
            TestVideos.insert(file.getName(), "Movies/" + folder.getName(), 0, Files.readAllBytes(file.toPath()));
        }

        VideoApiServer server = new VideoApiServer(new File("stubs/videoapi/catalogue.json"));
        RetrofitClient.baseUrl = server.baseUrl();
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalVideoFragment local = (LocalVideoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        OnlineVideoFragment online = (OnlineVideoFragment) activity.getSupportFragmentManager().getFragments().get(1);
        // The wait accepts either an online list or the no-connection panel, and skips the local
        // adapter when there are no files, so the run finishes in both cases.
        TestVideos.idleUntil(() -> (files.length == 0 || local.recyclerView.getAdapter() != null)
                && (!online.items.isEmpty() || online.noConnectionLayout.getVisibility() == View.VISIBLE));
        // The server is stopped once page 1 is in; later pages are never requested.
        server.stop();

        System.out.println("Videos (" + folder.getPath() + "):");
        for (VideoItem video : LocalVideoAdapter.videoList) {
            // Rows with isAd "yes" are ad rows and have no file to size.
            System.out.println(video.isAd.equals("yes") ? "  [ad row]" : "  " + video.title + "  "
                    + core.util.FormatUtils.formatFileSize(video.path));
        }
        System.out.println("Online (page 1):");
        for (OnlineVideoItem video : online.items) {
            // Type 1 marks an ad row; titles are stored URL-encoded and are decoded here.
            System.out.println(video.getType() == 1 ? "  [ad row]" : "  " + URLDecoder.decode(video.title));
        }

        View screen = activity.getWindow().getDecorView();
        for (int page = 0; page < 2; page++) {
            // The page is switched without animation, and the looper is idled so it is laid out
            // before drawing.
            activity.viewPager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The bitmap takes the size of the window's decor view, so the image shows the whole
            // screen.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            String png = "target/main-screen-" + (page == 0 ? "videos" : "online") + ".png";
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png);
        }
    }
}

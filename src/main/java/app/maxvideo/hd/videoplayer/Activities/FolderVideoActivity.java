/*
 * Queries MediaStore for the videos in one bucket, newest added first, turns each row into a
 * VideoItem and shows the list through a VideoAdapter. Every new screen replaces the static
 * adapter, so it points at the latest folder screen while older screens keep their own adapter.
 */
package app.maxvideo.hd.videoplayer.Activities;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.adapters.VideoAdapter;
import app.main.models.VideoItem;
import app.maxvideo.hd.videoplayer.R;

import java.util.ArrayList;

/**
 * Lists the videos of the folder given by the extras bucket_id and bucket_name.
 */
public class FolderVideoActivity extends AppCompatActivity {
    /**
     * Read by VideoActions to refresh the list after a delete or rename.
     */
    public static VideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_video);
        setTitle(getIntent().getStringExtra("bucket_name"));

        ArrayList<VideoItem> videos = new ArrayList<>();
        // The bucket id is bound as a selection argument rather than joined into the SQL text.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DATE_TAKEN},
                MediaStore.Video.Media.BUCKET_ID + " = ?",
                new String[]{getIntent().getStringExtra("bucket_id")},
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoItem video = new VideoItem();
                // Columns are read by position, so this order must match the projection above;
                // every value is kept as text, with duration in milliseconds.
                video.id = cursor.getString(0);
                video.path = cursor.getString(1);
                video.title = cursor.getString(2);
                video.duration = cursor.getString(3);
                video.resolution = cursor.getString(4);
                video.dateTaken = cursor.getString(5);
                // Every row is marked as a video row, because this list never holds ads.
                video.isAd = "no";
                videos.add(video);
            }
            cursor.close();
        }

        adapter = new VideoAdapter(this, this, videos);
        RecyclerView recyclerView = findViewById(R.id.video_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}

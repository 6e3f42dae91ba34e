/*
 * Filters the loaded local videos as the user types. Each text change clears one results list,
 * refills it from LocalVideoFragment.allVideos with a case-insensitive title match, and tells the
 * adapter to redraw. results is handed to the adapter once at creation and is refilled in place
 * afterwards.
 */
package app.maxvideo.hd.videoplayer.Activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.adapters.VideoListAdapter;
import app.main.models.VideoItem;
import app.maxvideo.hd.videoplayer.R;
import app.maxvideo.hd.videoplayer.fragments.LocalVideoFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the local videos whose title holds the typed text, ignoring case.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Read by VideoActions to refresh the list after a delete or rename.
     */
    public static VideoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        final ArrayList<VideoItem> results = new ArrayList<>();
        adapter = new VideoListAdapter(this, this, results);
        RecyclerView recyclerView = findViewById(R.id.video_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        EditText searchField = findViewById(R.id.edit_search);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Locale.ROOT keeps case folding independent of the device language, and an empty
                // query matches every title because every string contains "".
                String query = s.toString().toLowerCase(Locale.ROOT);
                results.clear();
                // The loop reads whatever allVideos holds at the moment, so opening search before
                // the local list has loaded yields no results.
                for (VideoItem video : LocalVideoFragment.allVideos) {
                    if (video.title.toLowerCase(Locale.ROOT).contains(query)) {
                        results.add(video);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}

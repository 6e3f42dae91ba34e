/*
 * Displays the static currentVideo: its decoded title as screen title and heading, its decoded
 * display name as the description, and a thumbnail that Picasso loads from an image address built
 * from the video id.
 */
package app.maxvideo.hd.videoplayer.Activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.maxvideo.hd.videoplayer.R;
import app.maxvideo.hd.videoplayer.api.models.OnlineVideoItem;

import com.squareup.picasso.Picasso;

import java.net.URLDecoder;

/**
 * Shows the online video last tapped in a list.
 */
public class DetailActivity extends AppCompatActivity {
    /**
     * Set by the list before this screen starts; no extras are passed.
     */
    public static OnlineVideoItem currentVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // currentVideo must be set before this screen starts, and its text fields are URL-decoded
        // before they are shown.
        String title = URLDecoder.decode(currentVideo.title);
        setTitle(title);
        ((TextView) findViewById(R.id.txt_name)).setText(title);
        // An empty displayName falls back to the title, as in the list rows.
        ((TextView) findViewById(R.id.txt_desc)).setText(currentVideo.displayName.equals("")
                ? title : URLDecoder.decode(currentVideo.displayName));
        // The placeholder shows while the image loads and stays if the load fails.
        Picasso.get().load("http://img.youtube.com/vi/" + URLDecoder.decode(currentVideo.videoId) + "/0.jpg")
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into((ImageView) findViewById(R.id.img_main));
    }
}

/*
 * Dialog button handler that opens the app's own store page with an ACTION_VIEW intent. The URL
 * ends in details?id= followed by the activity's package name. Unlike RateNowListener, it leaves
 * the rate-us preference unchanged.
 */
package app.main.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.maxvideo.hd.videoplayer.Activities.MainActivity;

public class RateAppListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}

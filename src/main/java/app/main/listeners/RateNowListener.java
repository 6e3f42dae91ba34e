/*
 * Dialog button handler that stores "no" under VideoActions.rateUsKey and then opens the app's
 * store page, built from the activity's package name. The preference is applied before
 * startActivity, so it is saved even if starting the page throws.
 */
package app.main.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import common.util.VideoActions;
import app.maxvideo.hd.videoplayer.Activities.MainActivity;

public class RateNowListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateNowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VideoActions.prefs.edit().putString(VideoActions.rateUsKey, "no").apply();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}

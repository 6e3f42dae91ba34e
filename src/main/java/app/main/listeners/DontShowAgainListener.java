/*
 * Dialog button handler that stores "no" under VideoActions.rateUsKey in the shared preferences;
 * the MainActivity passed in is not kept.
 */
package app.main.listeners;

import android.content.DialogInterface;

import common.util.VideoActions;
import app.maxvideo.hd.videoplayer.Activities.MainActivity;

public class DontShowAgainListener implements DialogInterface.OnClickListener {
    public DontShowAgainListener(MainActivity main) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VideoActions.prefs.edit().putString(VideoActions.rateUsKey, "no").apply();
    }
}

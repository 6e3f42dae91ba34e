/*
 * Dialog button handler that sets VideoActions.appUseCountKey to 0 through one preferences editor,
 * applied asynchronously; the MainActivity passed in is not kept.
 */
package app.main.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import common.util.VideoActions;
import app.maxvideo.hd.videoplayer.Activities.MainActivity;

public class ResetCounterListener implements DialogInterface.OnClickListener {
    public ResetCounterListener(MainActivity main) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor edit = VideoActions.prefs.edit();
        edit.putInt(VideoActions.appUseCountKey, 0);
        edit.apply();
    }
}

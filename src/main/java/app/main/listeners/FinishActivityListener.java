/*
 * Dialog button handler that finishes the MainActivity held from its constructor, whichever button
 * index it receives.
 */
package app.main.listeners;

import android.content.DialogInterface;

import app.maxvideo.hd.videoplayer.Activities.MainActivity;

public class FinishActivityListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;


    public FinishActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

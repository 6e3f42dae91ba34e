/*
 * Dialog button handler that dismisses its dialog; the MainActivity passed in is not kept.
 */
package app.main.listeners;

import android.content.DialogInterface;

import app.maxvideo.hd.videoplayer.Activities.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(MainActivity main) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

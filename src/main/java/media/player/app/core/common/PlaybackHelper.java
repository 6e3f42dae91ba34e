/*
 * Stores a context and one replaceable listener; the shown code only keeps them and fires no
 * events, and listener stays null until setListener is called.
 */
package media.player.app.core.common;

import android.content.Context;

/**
 * Holds the player's listener for its primary and secondary events.
 */
public class PlaybackHelper {
    public final Context context;
    public Listener listener;

    public PlaybackHelper(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPrimaryEvent();

        void onSecondaryEvent();
    }
}

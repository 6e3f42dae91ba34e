/*
 * Offers one static hook that does nothing and keeps no state.
 */
package app.maxvideo.hd.videoplayer.Activities;

/**
 * Called when the player is left with back; nothing further is asked of it.
 */
public class BackPressHelper {
    public static void handleBackPress() {
    }
}

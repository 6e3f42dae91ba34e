/*
 * Gson fills these fields from the API's JSON by field name, and getType lets callers pick out ad
 * rows.
 */
package app.maxvideo.hd.videoplayer.api.models;

/**
 * One video of the online API. Text fields come URL-encoded; type 1 marks a native ad row.
 */
public class OnlineVideoItem {
    public String title;
    public String displayName;
    public String videoId;
    public int type;

    public int getType() {
        return type;
    }
}

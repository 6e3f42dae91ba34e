package app.main.models;

/**
 * One local video from MediaStore, or an ad placeholder in a list when isAd is "yes".
 */
public class VideoItem {
    public String id;
    public String path;
    public String title;
    public String duration;
    public String resolution;
    public String dateTaken;
    public String isAd;
}

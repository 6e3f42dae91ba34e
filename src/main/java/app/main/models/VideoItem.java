/*
 * A mutable holder for one video's MediaStore columns, all kept as text, plus isAd, which the
 * adapters read to choose an ad row.
 */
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

    /**
     * The same MediaStore row, so a video from the folder screen is found in the all-videos list.
     */
    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof VideoItem && id != null && id.equals(((VideoItem) other).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and equal ids always give equal hashes, as equals requires.
        return id == null ? 0 : id.hashCode();
    }
}

/*
 * Holds a folder's fixed bucket id, its name, and a video count that starts at zero and is raised
 * once per video.
 */
package app.main.models;

/**
 * One MediaStore bucket (folder) of videos.
 */
public class FolderItem {
    private final String bucketId;
    public String name;
    public int videoCount;

    public FolderItem(String bucketId, String name) {
        this.bucketId = bucketId;
        this.name = name;
    }

    public String getBucketId() {
        return bucketId;
    }
}

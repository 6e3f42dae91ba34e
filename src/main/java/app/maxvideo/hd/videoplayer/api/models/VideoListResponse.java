/*
 * Gson fills data from the response's data array, and it stays null if that key is absent.
 */
package app.maxvideo.hd.videoplayer.api.models;

import java.util.List;

/**
 * One page of the online API's answer.
 */
public class VideoListResponse {
    public List<OnlineVideoItem> data;

    public List<OnlineVideoItem> getData() {
        return data;
    }
}

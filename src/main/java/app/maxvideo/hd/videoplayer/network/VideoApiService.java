/*
 * Declares the single form POST that fetches a page of online videos, which the client's Gson
 * converter parses into a VideoListResponse.
 */
package app.maxvideo.hd.videoplayer.network;

import app.maxvideo.hd.videoplayer.api.models.VideoListResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoApiService {
    /**
     * encodedData is the Base64 text of {"data":{...}}, sent as the form field "data".
     */
    @FormUrlEncoded
    @POST("index/")
    Call<VideoListResponse> getVideos(@Field("data") String encodedData);
}

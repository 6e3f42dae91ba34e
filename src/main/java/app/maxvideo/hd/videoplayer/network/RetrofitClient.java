/*
 * Keeps one shared Retrofit instance for the video API, built lazily and rebuilt only when its
 * stored base address differs from the static baseUrl.
 */
package app.maxvideo.hd.videoplayer.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * The video API's address; a run on this machine points it at the local stand-in.
     */
    public static String baseUrl = "http://videoapi.example/player/api/index/";
    public static Retrofit retrofit;

    /**
     * Built again when baseUrl changes. Callbacks run on the main thread, as views are touched there.
     */
    public static Retrofit getClient() {
        // The check compares against the built instance's normalized base URL, and Retrofit
        // requires that base to end in a slash.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}

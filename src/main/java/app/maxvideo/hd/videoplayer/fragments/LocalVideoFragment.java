/*
 * Lists the videos stored on the device in a RecyclerView, read from the media store on a
 * background thread. onCreateView sets up the list, then starts one of two loader tasks depending
 * on whether a network is available. Both loaders clear and refill the instance list videoList and
 * the static allVideos from one sorted media-store query, then on the main thread wrap the result
 * in a new LocalVideoAdapter and publish the same list to VideoActions.videoList. The network
 * variant also inserts placeholder items marked isAd "yes" into videoList only. onItemClick opens
 * VideoPlayerActivity with the path, position and title of the entry at the given position.
 */
package app.maxvideo.hd.videoplayer.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.maxvideo.hd.videoplayer.Activities.VideoPlayerActivity;
import app.maxvideo.hd.videoplayer.R;
import app.main.adapters.LocalVideoAdapter;
import app.main.models.VideoItem;
import common.util.VideoActions;

import java.util.ArrayList;

public class LocalVideoFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Static, so every instance of this fragment shares it; each load that finds at least one row
     * replaces it with a new adapter.
     */
    public static LocalVideoAdapter videoAdapter;
    /**
     * Static list of real videos only, never ad placeholders; both loaders clear it before
     * querying and add the same VideoItem objects that go into videoList.
     */
    public static ArrayList<VideoItem> allVideos=new ArrayList<>();
    public Context context;
    public Activity activity;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * The list the adapter shows; with the network loader it also holds ad placeholders, so its
     * indexes can differ from those in allVideos.
     */
    public ArrayList<VideoItem> videoList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_local_video, container, false);
        this.context = getContext();
        activity = getActivity();

        progressBar = rootView.findViewById(R.id.progressBar);

        recyclerView = rootView.findViewById(R.id.video_recycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // With a network the ad-interleaving loader runs, otherwise the plain one; both fill the
        // same fields.
        if (VideoActions.isNetworkAvailable(context))
        {
            // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task on the shared pool rather
            // than the default serial executor.
            new LoadVideosWithAdsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
        else
        {
            new LoadVideosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The position indexes videoList, so it must match the adapter's ordering; the player
        // receives the path, this position and the title as extras.
        VideoItem videoItem = videoList.get(pos);
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("videoFilePath",videoItem.path);
        intent.putExtra("pos",pos);
        intent.putExtra("title",videoItem.title);
        activity.startActivity(intent);
    }

    public class LoadVideosTask extends AsyncTask<Void, Void, Object> {

        @Override
        public Object doInBackground(Void... params) {
            ContentResolver cr = null;
            Cursor cursor = null;
            try {
                String idKey = MediaStore.Video.Media._ID;
                String pathKey = MediaStore.Video.Media.DATA;
                String nameKey = MediaStore.Video.Media.DISPLAY_NAME;
                String durationKey = MediaStore.Video.Media.DURATION;
                String resolutionKey = MediaStore.Video.Media.RESOLUTION;
                String dateTakenKey = MediaStore.Video.Media.DATE_TAKEN;
                String dateAddedKey = MediaStore.Video.Media.DATE_ADDED;

                // Both lists are cleared before the query so that a reload replaces the earlier
                // results instead of appending to them.
                if (videoList == null)
                    videoList = new ArrayList<>();

                if (allVideos == null)
                    allVideos = new ArrayList<>();

                videoList.clear();
                allVideos.clear();

                // Sort clause built from two saved preferences: column then direction; with
                // neither set it falls back to the date-added column and "DESC", newest first.
                String str_orderBy = VideoActions.prefs.getString(VideoActions.sortColumnKey, dateAddedKey) + " " + VideoActions.prefs.getString(VideoActions.sortByKey, "DESC");

                cr = activity.getContentResolver();
                // No selection is given, so every row of the external video collection is
                // returned, with only the seven listed columns.
                cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{idKey, pathKey, nameKey, durationKey, resolutionKey, dateTakenKey, dateAddedKey}, null, null, str_orderBy);
                // moveToFirst is false for an empty result, which leaves both lists empty and the
                // returned list empty.
                if (cursor.moveToFirst())
                {
                    do {
                        VideoItem videoItem = new VideoItem();
                        videoItem.id = cursor.getString(cursor.getColumnIndexOrThrow(idKey));
                        videoItem.path = cursor.getString(cursor.getColumnIndexOrThrow(pathKey));
                        videoItem.title = cursor.getString(cursor.getColumnIndexOrThrow(nameKey));
                        videoItem.duration = cursor.getString(cursor.getColumnIndexOrThrow(durationKey));
                        videoItem.resolution = cursor.getString(cursor.getColumnIndexOrThrow(resolutionKey));
                        videoItem.dateTaken = cursor.getString(cursor.getColumnIndexOrThrow(dateTakenKey));
                        // Real rows are marked "no"; only the network loader creates "yes" items.
                        videoItem.isAd = "no";
                        videoList.add(videoItem);
                        allVideos.add (videoItem);
                    } while (cursor.moveToNext());
                }
            } catch (SQLiteException e) {

            } finally {
                // The finally block closes the cursor whether the loop completes or a
                // SQLiteException ends it early.
                if (cursor != null) cursor.close();
            }
            // After a caught SQLiteException this returns whatever rows were added before the
            // error.
            return videoList;
        }

        @Override
        public void onPostExecute(Object objects) {
            ArrayList<VideoItem> result = (ArrayList<VideoItem>) objects;
            super.onPostExecute(result);
            // With no rows the progress bar stays visible and no adapter is set, so the previous
            // adapter, if any, stays in place.
            if (result.size() > 0)
            {
                progressBar.setVisibility(View.GONE);
                // Publishes the same list instance, not a copy, so later clears by a loader also
                // empty VideoActions.videoList.
                VideoActions.videoList = videoList;
                videoAdapter = new LocalVideoAdapter(context, activity, result);
                recyclerView.setAdapter(videoAdapter);
            }
        }
    }

    /**
     * Same query and fill as LoadVideosTask, but it inserts ad placeholder items into videoList,
     * driven by a counter of rows read so far.
     */
    public class LoadVideosWithAdsTask extends AsyncTask<Void, Void, Object> {
        @Override
        public Object doInBackground(Void... params) {
            // Counts from 1 and is incremented after each real row, so before row n it equals n.
            int counter = 1;
            ContentResolver cr = null;
            Cursor cursor = null;
            try {
                String idKey = MediaStore.Video.Media._ID;
                String pathKey = MediaStore.Video.Media.DATA;
                String nameKey = MediaStore.Video.Media.DISPLAY_NAME;
                String durationKey = MediaStore.Video.Media.DURATION;
                String resolutionKey = MediaStore.Video.Media.RESOLUTION;
                String dateTakenKey = MediaStore.Video.Media.DATE_TAKEN;
                String dateAddedKey = MediaStore.Video.Media.DATE_ADDED;

                if (videoList == null)
                    videoList = new ArrayList<>();

                if (allVideos == null)
                    allVideos = new ArrayList<>();

                videoList.clear();
                allVideos.clear();

                String str_orderBy = VideoActions.prefs.getString(VideoActions.sortColumnKey, dateAddedKey) + " " + VideoActions.prefs.getString(VideoActions.sortByKey, "DESC");

                cr = activity.getContentResolver();
                // The projection order differs from the plain loader, but every column is read by
                // name, so the order has no effect.
                cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{idKey, pathKey, durationKey, resolutionKey, dateTakenKey, dateAddedKey, nameKey}, null, null, str_orderBy);

                if (cursor.moveToFirst()) {
                    do {

                        // True only before the third row, so one ad goes between the second and
                        // third videos; with fewer than three rows none is added here.
                        if (counter == 3)
                        {
                            VideoItem adItemModel = new VideoItem();
                            adItemModel.isAd = "yes";
                            videoList.add(adItemModel);
                        }

                        VideoItem videoItem = new VideoItem();
                        videoItem.id = cursor.getString(cursor.getColumnIndexOrThrow(idKey));
                        videoItem.path = cursor.getString(cursor.getColumnIndexOrThrow(pathKey));
                        videoItem.title = cursor.getString(cursor.getColumnIndexOrThrow(nameKey));
                        videoItem.duration = cursor.getString(cursor.getColumnIndexOrThrow(durationKey));
                        videoItem.resolution = cursor.getString(cursor.getColumnIndexOrThrow(resolutionKey));
                        videoItem.dateTaken = cursor.getString(cursor.getColumnIndexOrThrow(dateTakenKey));
                        videoItem.isAd = "no";
                        videoList.add(videoItem);
                        allVideos.add (videoItem);
                        counter++;

                        // After row n the counter is n+1, so an ad follows every row whose n+1 is
                        // a multiple of sizeLimit; if sizeLimit were 10, ads follow rows 9, 19, 29
                        // and so on, besides the one before row 3.
                        if ((counter % VideoActions.sizeLimit) == 0)
                        {
                            VideoItem adItemModel = new VideoItem();
                            adItemModel.isAd = "yes";
                            videoList.add(adItemModel);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (SQLiteException e) {

            } finally {
                if (cursor != null) cursor.close();
            }
            // The returned list includes the placeholders, and the adapter is built from it.
            return videoList;
        }

        @Override
        public void onPostExecute(Object objects) {
            ArrayList<VideoItem> result = (ArrayList<VideoItem>) objects;
            super.onPostExecute(result);

            if (result.size() > 0)
            {
                progressBar.setVisibility(View.GONE);
                VideoActions.videoList = videoList;
                videoAdapter = new LocalVideoAdapter(context, activity, result);
                recyclerView.setAdapter(videoAdapter);
            }
        }
    }
}

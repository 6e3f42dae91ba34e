/*
 * Shows a paged list of online videos from a remote API through Retrofit, with keyword search and
 * a panel for no-connection, error and empty states. onCreateView binds the views and an adapter
 * over the items list, then calls refresh to request the current page. Scrolling to the last row
 * requests the next page, and the search icon clears the list and starts again at page 1 with the
 * typed query. fetchVideos wraps the request fields in a JSON object under "data", Base64-encodes
 * it and enqueues the call. Its callback appends results and updates the loading flag that gates
 * further paging.
 */
package app.maxvideo.hd.videoplayer.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.maxvideo.hd.videoplayer.R;
import app.main.adapters.RelatedVideoAdapter;
import app.maxvideo.hd.videoplayer.api.models.OnlineVideoItem;
import app.maxvideo.hd.videoplayer.api.models.VideoListResponse;
import app.maxvideo.hd.videoplayer.network.RetrofitClient;
import app.maxvideo.hd.videoplayer.network.VideoApiService;
import common.util.Base64Encoder;
import common.util.VideoActions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OnlineVideoFragment extends Fragment {
    /**
     * Backing list shared with the adapter; each page is appended, and only the search action
     * clears it.
     */
    public List<OnlineVideoItem> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RelatedVideoAdapter adapter;
    /**
     * Current page number: each scroll-triggered load raises it by one and a search sets it back
     * to 1.
     */
    public int page = 1;
    public int offset = 0;
    /**
     * Blocks scroll-triggered paging while true; it starts true and only a successful response
     * sets it, to false unless that page was empty.
     */
    public boolean loading = true;
    public ProgressBar footerLoader;
    public String searchQuery = "";
    public TextView checkInternetText;
    public Context context;
    public Activity activity;
    public TextView internetTitleText;
    public ImageView wifiImage;
    public RelativeLayout noConnectionLayout;
    public Button tryAgainButton;
    public ProgressBar progressBar;
    public EditText searchField;
    /**
     * Set by the search action; it only picks which empty-state message is shown.
     */
    public boolean searching = false;

    public OnlineVideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_online_video, container, false);
        this.context = getContext();
        this.activity = getActivity();

        progressBar = rootView.findViewById(R.id.progressBar);
        footerLoader = rootView.findViewById(R.id.footer_loader);
        footerLoader.setVisibility(View.GONE);

        searchField = rootView.findViewById(R.id.ed_search);
        ImageView searchIcon = rootView.findViewById(R.id.img_search);

        recyclerView = rootView.findViewById(R.id.video_recyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RelatedVideoAdapter(items,context,activity);
        recyclerView.setAdapter(adapter);

        checkInternetText = rootView.findViewById(R.id.txt_check_internet);
        internetTitleText = rootView.findViewById(R.id.txt_internet_msg_title);
        wifiImage = rootView.findViewById(R.id.img_wifi);
        noConnectionLayout = rootView.findViewById(R.id.rel_no_connection);
        tryAgainButton = rootView.findViewById(R.id.btn_try_again);

        noConnectionLayout.setVisibility(View.GONE);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when the last visible row is the adapter's last one, e.g. with 20 items
                // when row 19 becomes visible.
                if ( !loading &&
                        linearLayoutManager != null &&
                        linearLayoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    //bottom of list!
                    loading = true;
                    // Setting loading first stops the further scroll events that follow from
                    // requesting the same page again; if there is no network, loading stays true
                    // and scrolling requests nothing more until a later successful response.
                    page = page + 1;

                    if (VideoActions.isNetworkAvailable(activity))
                    {
                        footerLoader.setVisibility(View.VISIBLE);
                        fetchVideos(page,"");
                    }
                    else
                    {
                        Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A search lists afresh from page 1.
                searchQuery = searchField.getText().toString().trim();
                searching = !searchQuery.equals("");
                // The old results are cleared and the adapter notified before the request, so a
                // new search never mixes with earlier pages.
                items.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                refresh();
            }
        });

        tryAgainButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The query is cleared but page, searching and the listed items are left
                // unchanged.
                searchQuery = "";
                searchField.setText("");
                refresh();
            }
        });


        refresh();
        return rootView;
    }

    public void refresh()
    {
        // Requests the page number currently held in the field, which is 1 on first display.
        if (VideoActions.isNetworkAvailable(activity))
        {
            fetchVideos(page,"");
            progressBar.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.GONE);
        }
        else
        {
            noConnectionLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
        }
    }

    public void showEmptyState(String msgTitle, String msgText)
    {
        // Reuses the no-connection panel for the empty state by swapping its icon and title
        // colour.
        wifiImage.setImageResource(R.drawable.ic_sentiment_dissatisfied);
        noConnectionLayout.setVisibility(View.VISIBLE);
        internetTitleText.setText(msgTitle);
        // The context kept at onCreateView, since a response may arrive after the fragment left.
        internetTitleText.setTextColor(context.getResources().getColor(R.color.red));
        checkInternetText.setText(msgText);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The parameter page shadows the field, and search is sent as cat_id; the search keyword
     * itself comes from the searchQuery field.
     */
    public final void fetchVideos(final int page, String search) {

        final JSONObject params = new JSONObject();
        String encodeData = null;

        try {
            JSONObject data = new JSONObject();
            data.put("sign", VideoActions.appPrefix);
            data.put("salt", VideoActions.encodedText);
            data.put("cat_id", search);
            // Sent as a string, e.g. page 2 becomes "2".
            data.put("page", page+"");
            data.put("package", context.getPackageName());

            // The search key is added only for a non-empty query, so browsing requests carry no
            // search field.
            if (!searchQuery.equals(""))
                data.put("search", searchQuery);

            params.put("data", data);

            // If building or encoding fails, the exception is ignored and encodeData stays null,
            // but the call below is still made.
            encodeData = Base64Encoder.encodeBase64(params.toString());
        } catch (Exception e) {

        }

        Log.e("call..", "http://videoapi.example/player/api/index/index/");

        Retrofit retrofit = RetrofitClient.getClient();
        VideoApiService apiService = retrofit.create(VideoApiService.class);
        Call<VideoListResponse> call = apiService.getVideos(encodeData);

        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, so they may update views.
        call.enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {

                if (response.isSuccessful()) {
                    List<OnlineVideoItem> videos = response.body().getData();
                    items.addAll(videos);
                    adapter.notifyDataSetChanged();
                    // An empty page is the end of the list: paging stops until the next search.
                    loading = videos.isEmpty();

                    footerLoader.setVisibility(View.GONE);

                    // The empty-state panel shows only when nothing is listed. The message
                    // depends on whether a search is active.
                    if (items.isEmpty()) {
                        if (searching) {
                            showEmptyState("Data Not Available!", "Please try to search with some other keyword.");
                        } else {
                            showEmptyState("Data Not Available!", "We put a data in a short time, Please try again later.");
                        }
                    }
                } else {
                    footerLoader.setVisibility(View.GONE);
                    // This is the method parameter, so a failure on the first page shows the panel
                    // while a later page only toasts, keeping the items already listed.
                    if (page==1){
                        noConnectionLayout.setVisibility(View.VISIBLE);
                        internetTitleText.setText("Something Wrong !!");
                        checkInternetText.setText("It's may be server error. Please try again later. ");
                    }
                    else
                    {
                        Toast.makeText(context, "Somthing wrong! Please Try again Later.", Toast.LENGTH_LONG).show();
                    }



                }
                // The full-screen progress bar is hidden after both successful and unsuccessful
                // responses.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                footerLoader.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                // Failures such as no connection or a parse error follow the same first-page split
                // as an unsuccessful response.
                if (page == 1) {
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    internetTitleText.setText("Something Wrong !!");
                    checkInternetText.setText("It's may be server error. Please try again later. ");
                } else {
                    Toast.makeText(context, "Server Error Try again Later.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}

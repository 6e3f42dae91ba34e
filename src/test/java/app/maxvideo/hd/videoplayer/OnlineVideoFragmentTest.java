/*
 * Drives the Online page of MainActivity against a local VideoApiServer that serves a JSON
 * catalogue file. Each test points RetrofitClient.baseUrl at the server before the activity opens,
 * because the fragment requests page 1 as soon as it is created. Replies arrive on other threads,
 * so the checks wait with TestVideos.idleUntil. The tests cover paging on scroll, search, server
 * and network failures, and tapping a video, which opens DetailActivity with or without an ad
 * first.
 */
package app.maxvideo.hd.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.adapters.RelatedVideoAdapter;
import app.maxvideo.hd.videoplayer.Activities.DetailActivity;
import app.maxvideo.hd.videoplayer.Activities.MainActivity;
import app.maxvideo.hd.videoplayer.fragments.OnlineVideoFragment;
import app.maxvideo.hd.videoplayer.network.RetrofitClient;

import com.facebook.ads.InterstitialAd;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import videoapi.VideoApiServer;

/**
 * The online tab, its detail screen and its ad rows, through the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineVideoFragmentTest {
    VideoApiServer server;
    MainActivity activity;
    /**
     * The controller is kept so a test can drive the activity's lifecycle after opening it.
     */
    org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        // A new server runs for each test and is stopped in stopServer, so no state carries over
        // between tests.
        server = new VideoApiServer(new File("stubs/videoapi/catalogue.json"));
        RetrofitClient.baseUrl = server.baseUrl();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    OnlineVideoFragment open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Index 1 is the Online page; MainActivityTest checks this order.
        return (OnlineVideoFragment) activity.getSupportFragmentManager().getFragments().get(1);
    }

    void scrollToEnd(OnlineVideoFragment online) {
        // Bringing the last row into view is what makes the fragment ask for the next page.
        online.recyclerView.scrollToPosition(online.items.size() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listsPagesOnScrollUntilAnEmptyPage() throws Exception {
        OnlineVideoFragment online = open();
        TestVideos.idleUntil(() -> online.items.size() == 10);
        // Titles keep their URL encoding (%20) in items; they are decoded only when printed or
        // displayed.
        assertEquals("Mountain%20Lake%20Timelapse", online.items.get(0).title);
        assertEquals(View.GONE, online.noConnectionLayout.getVisibility());
        // Pages 2 and 3 bring 10 and 3 more items, giving totals of 20 and then 23.
        for (int size : new int[]{20, 23}) {
            scrollToEnd(online);
            TestVideos.idleUntil(() -> online.items.size() == size);
        }
        scrollToEnd(online);
        // Page 4 comes back empty; the page number stays at 4 and the footer loader is hidden.
        TestVideos.idleUntil(() -> online.page == 4 && !online.footerLoader.isShown());
        scrollToEnd(online);
        // The empty fourth page ends paging; the catalogue's ad row (type 1) stays hidden.
        assertEquals(4, online.page);
        // Row 10 is the catalogue's ad row; the card inside its AdViewHolder stays GONE.
        online.recyclerView.scrollToPosition(10);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder ad = online.recyclerView.findViewHolderForAdapterPosition(10);
        assertEquals(View.GONE, ((RelatedVideoAdapter.AdViewHolder) ad).adCard.getVisibility());
    }

    @Test
    public void searchListsMatchesOrShowsEmptyPanel() throws Exception {
        OnlineVideoFragment online = open();
        TestVideos.idleUntil(() -> online.items.size() == 10);
        // The query is in capitals, yet two items come back, one of them titled Night Sky Stars.
        online.searchField.setText("NIGHT");
        online.getView().findViewById(R.id.img_search).performClick();
        TestVideos.idleUntil(() -> online.items.size() == 2);
        assertEquals("Night%20Sky%20Stars", online.items.get(1).title);
        assertTrue(online.searching);

        // A query with no matches empties the list and shows the panel with search wording instead
        // of the network message.
        online.searchField.setText("夜景");
        online.getView().findViewById(R.id.img_search).performClick();
        TestVideos.idleUntil(() -> online.noConnectionLayout.isShown());
        assertEquals(0, online.recyclerView.getAdapter().getItemCount());
        assertEquals("Data Not Available!", online.internetTitleText.getText().toString());
        assertEquals("Please try to search with some other keyword.", online.checkInternetText.getText().toString());

        // An answer that comes after the user has left the screen.
        online.noConnectionLayout.setVisibility(View.GONE);
        controller.pause().stop().destroy();
        // The fetch is started directly, because the destroyed fragment no longer triggers one by
        // itself.
        online.fetchVideos(1, "");
        TestVideos.idleUntil(() -> online.noConnectionLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void serverErrorShowsPanelOnPageOneAndToastLater() throws Exception {
        // With a base URL under missing/, requests fail on the server; on page 1 that shows the
        // panel with the error title.
        RetrofitClient.baseUrl = server.baseUrl() + "missing/";
        OnlineVideoFragment failing = open();
        TestVideos.idleUntil(() -> failing.noConnectionLayout.isShown());
        assertEquals("Something Wrong !!", failing.internetTitleText.getText().toString());

        RetrofitClient.baseUrl = server.baseUrl();
        OnlineVideoFragment online = open();
        TestVideos.idleUntil(() -> online.items.size() == 10);
        // Changing the base URL after page 1 loaded makes the next page fail, which shows that
        // later requests read baseUrl again.
        RetrofitClient.baseUrl = server.baseUrl() + "missing/";
        scrollToEnd(online);
        TestVideos.idleUntil(() -> "Somthing wrong! Please Try again Later.".equals(ShadowToast.getTextOfLatestToast()));
        // A failure on a later page only shows a toast. The 10 items already loaded stay and the
        // panel stays hidden.
        assertEquals(10, online.items.size());
        assertEquals(View.GONE, online.noConnectionLayout.getVisibility());
    }

    @Test
    public void noNetworkShowsPanelAndTryAgainReloads() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before the retry.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OnlineVideoFragment online = open();
        // No idling is needed here, because with no network the panel and toast appear during
        // setup.
        assertTrue(online.noConnectionLayout.isShown());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Try Again fetches page 1 again and hides the panel once items arrive.
        online.tryAgainButton.performClick();
        TestVideos.idleUntil(() -> online.items.size() == 10);
        assertEquals(View.GONE, online.noConnectionLayout.getVisibility());
    }

    @Test
    public void tappingVideoOpensDetailAfterLoadedAds() throws Exception {
        OnlineVideoFragment online = open();
        TestVideos.idleUntil(() -> online.items.size() == 10);
        RelatedVideoAdapter adapter = online.adapter;
        View card = online.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_card);
        // With no ad loaded, the tap opens DetailActivity at once and hands it the item through
        // the static DetailActivity.currentVideo. MainActivity finishes.
        card.performClick();
        assertSame(online.items.get(1), DetailActivity.currentVideo);
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        InterstitialAd ad = adapter.interstitialAd;
        // Once the interstitial is marked loaded, the tap uses it and the adapter replaces it with
        // a new instance; DetailActivity still opens.
        ad.fillForTest();
        card.performClick();
        assertNotSame(ad, adapter.interstitialAd);
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With adManager filled, the tap goes through it, after which adManager.a() returns false,
        // and DetailActivity opens again.
        adapter.adManager.fillForTest();
        card.performClick();
        assertFalse(adapter.adManager.a());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail screen built from the captured intent shows item 1's decoded title and its
        // channel line.
        DetailActivity screen = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertEquals("City Lights at Night", ((TextView) screen.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("City channel", ((TextView) screen.findViewById(R.id.txt_desc)).getText().toString());
    }
}

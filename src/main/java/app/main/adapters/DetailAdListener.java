/*
 * Callback attached to a RelatedVideoAdapter's adManager. When its a() runs, it passes the request
 * it was built with back to adManager.a, starts DetailActivity in a new task and finishes the
 * adapter's activity. d() and e() do nothing.
 */
package app.main.adapters;

import android.content.Intent;

import app.maxvideo.hd.videoplayer.Activities.DetailActivity;

import b.d.b.b.d.a;
import b.d.b.b.d.c_2;

public class DetailAdListener extends a {
    public final RelatedVideoAdapter adapter;
    public final c_2 request;

    public DetailAdListener(RelatedVideoAdapter adapter, c_2 request) {
        this.adapter = adapter;
        this.request = request;
    }

    // Reloads the ad and opens the detail screen
    @Override
    public void a() {
        adapter.adManager.a(request);
        Intent intent = new Intent(adapter.context, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
        adapter.activity.finish();
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }
}

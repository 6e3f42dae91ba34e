/*
 * Sets up the home screen in onCreate. Preferences are initialized first, because the launch
 * counter below reads them, then the ad SDK, then a two-page pager with local videos on page 0 and
 * online videos on page 1. Each onCreate, including a recreation, adds one to a stored launch
 * count and may open the rate dialog. The menu opens search or the folder list, and back asks
 * before leaving.
 */
package app.maxvideo.hd.videoplayer.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ads.init.AdsInitializer;
import app.main.listeners.DismissDialogListener;
import app.main.listeners.DontShowAgainListener;
import app.main.listeners.EmptyPageChangeListener;
import app.main.listeners.FinishActivityListener;
import app.main.listeners.RateAppListener;
import app.main.listeners.RateNowListener;
import app.main.listeners.ResetCounterListener;
import app.maxvideo.hd.videoplayer.R;
import app.maxvideo.hd.videoplayer.fragments.LocalVideoFragment;
import app.maxvideo.hd.videoplayer.fragments.OnlineVideoFragment;
import app.mobile.ads.sdk.common.AdsSettings;
import common.util.VideoActions;

/**
 * The launcher: local and online videos on two pages, a menu to search and to browse folders.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The rate dialog shows from this launch count on, until the user answers "no".
     */
    public static int rateUsLimit = 3;
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        VideoActions.initPreferences(this);
        AdsInitializer.getInstance(this, new AdsSettings()).initialize();

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for pages it has not yet made, so each page
                // fragment is created once per fragment manager.
                return position == 0 ? new LocalVideoFragment() : new OnlineVideoFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Videos" : "Online";
            }
        });
        viewPager.addOnPageChangeListener(new EmptyPageChangeListener(this));

        // A missing count counts as 0. With a stored 2, this launch writes 3, which reaches the
        // default limit of 3 and shows the dialog unless rateUsKey holds "no".
        int useCount = VideoActions.prefs.getInt(VideoActions.appUseCountKey, 0) + 1;
        VideoActions.prefs.edit().putInt(VideoActions.appUseCountKey, useCount).apply();
        if (useCount >= rateUsLimit && !"no".equals(VideoActions.prefs.getString(VideoActions.rateUsKey, ""))) {
            new AlertDialog.Builder(this)
                    .setTitle("Rate Us")
                    .setMessage("If you enjoy this player, please take a moment to rate it.")
                    .setPositiveButton("Rate Now", new RateNowListener(this))
                    .setNeutralButton("Later", new ResetCounterListener(this))
                    .setNegativeButton("No, Thanks", new DontShowAgainListener(this))
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_folder) {
            startActivity(new Intent(this, FolderActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: super.onBackPressed is not called, so only the dialog's
        // buttons act further.
        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Do you want to exit?")
                .setPositiveButton("Exit", new FinishActivityListener(this))
                .setNeutralButton("Rate Us", new RateAppListener(this))
                .setNegativeButton("Cancel", new DismissDialogListener(this))
                .show();
    }
}

/*
 * Page-change listener whose three callbacks all do nothing, so attaching it changes no behaviour;
 * the MainActivity passed in is not stored.
 */
package app.main.listeners;

import androidx.viewpager.widget.ViewPager;

import app.maxvideo.hd.videoplayer.Activities.MainActivity;

public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {
    public EmptyPageChangeListener(MainActivity main) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

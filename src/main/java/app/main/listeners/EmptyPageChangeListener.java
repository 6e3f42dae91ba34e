package app.main.listeners;

import androidx.viewpager.widget.ViewPager;

import app.maxvideo.hd.videoplayer.Activities.MainActivity;

/**
 * Ignores every page event. The activity argument is not kept.
 */
public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {
    public EmptyPageChangeListener(MainActivity main) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}

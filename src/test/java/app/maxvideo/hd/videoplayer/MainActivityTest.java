package app.maxvideo.hd.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import app.maxvideo.hd.videoplayer.Activities.MainActivity;
import app.maxvideo.hd.videoplayer.fragments.LocalVideoFragment;
import app.maxvideo.hd.videoplayer.fragments.OnlineVideoFragment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithLocalAndOnlinePages() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertEquals("Videos", activity.viewPager.getAdapter().getPageTitle(0));
        assertEquals("Online", activity.viewPager.getAdapter().getPageTitle(1));
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        assertEquals(LocalVideoFragment.class, pages.get(0).getClass());
        assertEquals(OnlineVideoFragment.class, pages.get(1).getClass());
        assertNotNull(pages.get(1).getView().findViewById(R.id.video_recyclerview));
    }
}

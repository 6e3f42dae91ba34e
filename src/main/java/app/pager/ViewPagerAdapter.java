package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * The ViewPagerAdapter class implements an adapter for the ViewPager in the
 * application
 */
public abstract class ViewPagerAdapter {

    /**
     * an observable instance
     */
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    /**
     * get the number of items in the ViewPagerAdapter
     *
     * @return the adapter count
     */
    public abstract int getCount();

    /**
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    public abstract void startUpdate(ViewGroup container);

    /**
     * Remove a page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The object representing the page.
     */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * Determines whether a page View is associated with a specific key object.
     *
     * @param view   Page View to check for association with {@code object}
     * @param object Object to check for association with {@code view}
     * @return true if {@code view} is associated with the key object
     * {@code object}
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Restores a state previously returned by saveState.
     *
     * @param state  The same object returned by saveState.
     * @param loader The class loader for the state.
     */
    public abstract void restoreState(Parcelable state, ClassLoader loader);

    /**
     * Observers are not kept by this adapter.
     *
     * @param observer the observer
     */
    public void registerDataSetObserver(final DataSetObserver observer) {
        synchronized (this) {
        }
    }

    /**
     * Called to inform the adapter of which item is currently considered to be
     * the "primary", that is the one show to the user as the current page.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     * @param position  The page position that is now the primary.
     * @param object    The object representing the page.
     */
    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    /**
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    public abstract void finishUpdate(ViewGroup container);

    /**
     * @return A Parcelable containing the current state of the
     * ViewPagerAdapter.
     */
    public abstract Parcelable saveState();

    /**
     * Returns the proportional width of a page as a fraction of the
     * ViewPager's measured width.
     *
     * @return The proportional width of a page
     */
    public float getPageWidth() {
        // 1 means each page fills the pager's full measured width. 0.5 would fit two pages side by
        // side.
        return 1;
    }

    /**
     * Return the item position, -1 by default
     *
     * @return the item position
     */
    public int getItemPosition() {
        // Every page gets the same value because no argument identifies which page is being asked
        // about.
        return -1;
    }
}

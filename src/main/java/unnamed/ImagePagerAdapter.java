package unnamed;

import android.database.DataSetObservable;
import android.view.View;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Base adapter that supplies the pages shown in a {@link ViewPager}.
 */
public abstract class ImagePagerAdapter extends PagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();

    /** Returns the number of pages, which is fixed at three. */
    public int getCount() {
        // Valid positions are 0, 1 and 2.
        return 3;
    }

    /**
     * Creates the page view for the given position.
     *
     * @param pager The pager in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return The view of the new page.
     */
    public abstract View instantiateItem(ViewPager pager, int position);

    /**
     * Removes a page view from the pager.
     *
     * @param pager The pager from which the page will be removed.
     * @param object The page view to remove.
     */
    public void destroyItem(ViewPager pager, Object object) {
        // The key must be the page View itself, because it is cast here and compared by identity
        // in isViewFromObject. So instantiateItem has to return the page view as its key.
        pager.removeView((View)object);
    }

    /**
     * Determines whether a page view is the given key object.
     *
     * @param view Page view to check
     * @param object Object to compare with <code>view</code>
     * @return true if <code>view</code> is the same object as <code>object</code>
     */
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((ViewPager) container, object);
    }
}

/*
 * Listener told when a pager swaps its image adapter, receiving both the old and the new adapter.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface PagerChangeListener {
    void onAdapterChanged(ViewPager viewPager, ImagePagerAdapter oldAdapter, ImagePagerAdapter newAdapter);
}

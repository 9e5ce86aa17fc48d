/*
 * Listens to a ViewPager and forwards its events to a PagerTitleStrip. Adapter swaps, scroll
 * progress, page selections and adapter data changes all end in calls to the strip's a, b and c
 * methods. The last scroll state is stored between calls and decides whether a page selection
 * refreshes the strip.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

public final class PagerTitleStripListener extends DataSetObserver implements AdapterChangeListener, PagerChangeListener {

    public int scrollState;

    public final PagerTitleStrip titleStrip;

    public PagerTitleStripListener(PagerTitleStrip pagerTitleStrip) {
        super();
        this.titleStrip = pagerTitleStrip;
    }

    @Override
    public final void onAdapterChanged(ViewPager viewPager, ImagePagerAdapter oldAdapter, ImagePagerAdapter newAdapter) {
        this.titleStrip.a(oldAdapter, newAdapter);
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        int i3;
        // Once a scroll is more than halfway, the next page is reported. Position 2 at offset 0.6
        // sends 3, while at exactly 0.5 it still sends 2.
        if (f > 0.5f) {
            i3 = i + 1;
        } else {
            i3 = i;
        }
        this.titleStrip.c(i3, f, false);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // Stored so onPageSelected can tell whether the pager is idle, which ViewPager reports as
        // state 0.
        this.scrollState = i;
    }

    @Override
    public final void onPageSelected(int i) {
        // While a drag or settle is running, the refresh is skipped here; onPageScrolled keeps
        // updating during that time.
        if (this.scrollState == 0) {
            PagerTitleStrip pagerTitleStrip = this.titleStrip;
            pagerTitleStrip.b(pagerTitleStrip.a.getCurrentItem(), pagerTitleStrip.a.getAdapter());
            float f = pagerTitleStrip.f;
            // Written as !(f >= 0) so that NaN is replaced by 0 as well as negative values.
            if (!(f >= 0.0f)) {
                f = 0.0f;
            }
            pagerTitleStrip.c(pagerTitleStrip.a.getCurrentItem(), f, true);
        }
    }

    @Override
    public final void onChanged() {
        // A data change triggers the same refresh as an idle page selection, but without checking
        // the scroll state.
        PagerTitleStrip pagerTitleStrip = this.titleStrip;
        pagerTitleStrip.b(pagerTitleStrip.a.getCurrentItem(), pagerTitleStrip.a.getAdapter());
        float f = pagerTitleStrip.f;
        if (!(f >= 0.0f)) {
            f = 0.0f;
        }
        pagerTitleStrip.c(pagerTitleStrip.a.getCurrentItem(), f, true);
    }
}

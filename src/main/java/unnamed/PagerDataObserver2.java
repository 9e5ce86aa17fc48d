package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** Adapter data observer that flags the pager when its data changes. */
public final class PagerDataObserver2 extends DataObserver {

    public final ViewPager2 pager;

    public PagerDataObserver2(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public final void onChanged() {
        ViewPager2 pager2 = this.pager;
        // A data change only sets these two flags. No layout or scroll starts here.
        pager2.e_2 = true;
        pager2.l.l = true;
    }
}

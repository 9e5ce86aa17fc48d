/*
 * Click handler that reads the pager attached to a tab strip and moves it back by one item.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

/** Moves the strip's pager to the previous page. */
public final class PreviousPageClickListener implements View.OnClickListener {
    public final PagerTabStrip tabStrip;

    public PreviousPageClickListener(PagerTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public final void onClick(View v) {
        ViewPager pager = this.tabStrip.mPager;
        // On the first page this requests index -1, which ViewPager clamps to 0, so the click has
        // no effect there.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }
}

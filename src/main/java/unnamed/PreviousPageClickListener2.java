/*
 * Steps a pager one page back on a view command, taking the current page from the view it receives
 * and moving the pager held by its ChangeNotifier.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Moves the pager to the previous page.
 */
public final class PreviousPageClickListener2 implements ViewCommand {
    public final ChangeNotifier owner;

    public PreviousPageClickListener2(ChangeNotifier changeNotifier) {
        this.owner = changeNotifier;
    }

    @Override
    public final boolean onPageBack(View v) {
        int previousItem = ((ViewPager2) v).getCurrentItem() - 1;
        ViewPager2 quickView = owner.viewPager;
        // With user input disabled the pager stays put, yet true is still returned.
        if (quickView.mUserInputEnabled) {
            quickView.setCurrentItemInternal(previousItem, true);
        }
        return true;
    }
}

/*
 * Accessibility delegate for a ViewPager. It reports the pager as scrollable when its adapter has
 * more than one page, offers forward and back actions only when the pager can move that way, and
 * performs them by changing the current item.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerAccessibilityDelegate extends AccessibilityDelegateBase {
    public final ViewPager viewPager;

    public ViewPagerAccessibilityDelegate(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoBuilder accessibilityNodeInfoBuilder) {
        ViewPager viewPager = this.viewPager;
        // The original delegate fills in the standard node data first, so the class name and
        // scroll data set after it take precedence.
        originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoBuilder.nodeInfo);
        accessibilityNodeInfoBuilder.setClassName(ViewPager.class.getName());
        PagerAdapterBase adapterBase = viewPager.e;
        accessibilityNodeInfoBuilder.setScrollable(adapterBase != null && adapterBase.getCount() > 1);
        if (viewPager.canScrollHorizontally(1)) {
            accessibilityNodeInfoBuilder.addAction(4096);
        }
        if (viewPager.canScrollHorizontally(-1)) {
            accessibilityNodeInfoBuilder.addAction(8192);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // An action the base delegate already handles is not treated as a page move.
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        ViewPager viewPager = this.viewPager;
        if (i != 4096) {
            // Action 8192 moves back one page from f and action 4096 moves forward one, each only
            // when canScrollHorizontally allows it; otherwise the action is reported as not
            // performed.
            if (i != 8192 || !viewPager.canScrollHorizontally(-1)) {
                return false;
            }
            viewPager.setCurrentItem(viewPager.f - 1);
            return true;
        } else if (!viewPager.canScrollHorizontally(1)) {
            return false;
        } else {
            viewPager.setCurrentItem(viewPager.f + 1);
            return true;
        }
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setClassName(ViewPager.class.getName());
        ViewPager viewPager = this.viewPager;
        PagerAdapterBase adapterBase = viewPager.e;
        accessibilityEvent.setScrollable(adapterBase != null && adapterBase.getCount() > 1);
        // For event type 4096, the event carries the page count and index f as both its start and
        // end.
        if (accessibilityEvent.getEventType() == 4096) {
            PagerAdapterBase adapterBase2 = viewPager.e;
            if (adapterBase2 != null) {
                accessibilityEvent.setItemCount(adapterBase2.getCount());
                accessibilityEvent.setFromIndex(viewPager.f);
                accessibilityEvent.setToIndex(viewPager.f);
            }
        }
    }
}

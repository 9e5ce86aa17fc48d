/*
 * Answers accessibility queries for virtual child views on behalf of an ExploreHelper host. Node
 * info is returned as a copy of the host's stored node. Focus lookups read the host's focusedId or
 * hoveredId. Actions either go to the real view for id -1 or change the host's focus state, with
 * each change invalidating the view and sending an event through the host.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ExploreNodeProvider extends AccessibilityHelperBase {

    public final ExploreHelper host;

    public ExploreNodeProvider(ExploreHelper exploreHelper) {
        this.host = exploreHelper;
    }

    // Returns a copy of the virtual view's node info
    @Override
    public final NodeInfoCompat createNodeInfo(int i) {
        ExploreHelper exploreHelper = this.host;
        // obtain copies the stored node, so callers can change or recycle the result without
        // touching the host's own virtual view.
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(exploreHelper.getVirtualView(i).nodeInfo);
        return new NodeInfoCompat(info);
    }

    @Override
    public final NodeInfoCompat findFocus(int i) {
        ExploreHelper exploreHelper = this.host;
        int i2 = i == 2 ? exploreHelper.focusedId : exploreHelper.hoveredId;
        // Integer.MIN_VALUE marks that no virtual view holds this kind of focus, so the result is
        // null; focus type 2 reads focusedId and any other type reads hoveredId.
        return i2 == Integer.MIN_VALUE ? null : createNodeInfo(i2);
    }

    @Override
    public final boolean performAction(int i, int i2, Bundle bundle) {
        ExploreHelper exploreHelper = this.host;
        View view = exploreHelper.view;
        if (i != -1) {
            if (i2 != 1) {
                if (i2 == 2) {
                    return exploreHelper.clearFocus(i);
                } else if (i2 != 64) {
                    if (i2 != 128) {
                        return exploreHelper.performNodeAction(i, i2, bundle);
                    } else if (exploreHelper.focusedId != i) {
                        return false;
                    } else {
                        exploreHelper.focusedId = Integer.MIN_VALUE;
                        view.invalidate();
                        exploreHelper.sendEvent(i, 65536);
                        return true;
                    }
                } else {
                    AccessibilityManager accessibilityManager = exploreHelper.accessibilityManager;
                    // Action 64 is refused unless accessibility and touch exploration are both on,
                    // and asking again for the id that already holds focus also returns false.
                    if (!accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled()) {
                        return false;
                    }
                    int i3 = exploreHelper.focusedId;
                    if (i3 == i) {
                        return false;
                    }
                    // The previous holder is cleared first with event 65536, and only then does
                    // the new id get event 32768, so listeners see the clear before the new focus.
                    if (i3 != Integer.MIN_VALUE) {
                        exploreHelper.focusedId = Integer.MIN_VALUE;
                        view.invalidate();
                        exploreHelper.sendEvent(i3, 65536);
                    }
                    exploreHelper.focusedId = i;
                    view.invalidate();
                    exploreHelper.sendEvent(i, 32768);
                    return true;
                }
            } else {
                return exploreHelper.requestFocus(i);
            }
        } else {
            return view.performAccessibilityAction(i2, bundle);
        }
    }
}

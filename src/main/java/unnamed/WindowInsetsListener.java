/*
 * Applies window insets to a `CoordinatorLayout` and returns them unchanged. It acts only when the
 * insets differ from those last stored. It then records them, updates whether the status bar
 * background is drawn, and requests a new layout.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsListener implements InsetsListener {
    public final CoordinatorLayout layout;

    public WindowInsetsListener(CoordinatorLayout coordinatorLayout) {
        this.layout = coordinatorLayout;
    }

    @Override
    public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        boolean hasTopInset;
        InsetsImpl impl = insets.impl;
        CoordinatorLayout coordinatorLayout = this.layout;
        // Equal insets skip all work, including the layout request.
        if (!Objects.equals(coordinatorLayout.mLastInsets, insets)) {
            coordinatorLayout.mLastInsets = insets;
            // A top inset above 0 turns on drawing of the status bar background.
            if (insets.getTop() > 0) {
                hasTopInset = true;
            } else {
                hasTopInset = false;
            }
            coordinatorLayout.mDrawStatusBarBackground = hasTopInset;
            // `setWillNotDraw(true)` is set only when there is neither a top inset nor a
            // background. If either is present, `onDraw` runs and can paint them.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
            if (!impl.isRound()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap registry = ContentReceiveUtils.registry;
                    if (childAt.getFitsSystemWindows() && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && impl.isRound()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The same insets object is returned, so they are passed on rather than consumed.
        return insets;
    }
}

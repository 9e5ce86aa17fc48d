/*
 * Base class of hooks that a CoordinatorLayout child behavior can override. The defaults do
 * nothing beyond the following: boolean hooks return false, saveState returns the framework's
 * empty base state, and nestedScroll, unlike the others, marks the whole scroll as consumed.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Behavior适配器 */
public abstract class CoordinatorBehavior {
    public void applyWindowInsets(BehaviorParams insets) {
    }

    public void dependentViewRemoved(CoordinatorLayout parent, View dependency) {}

    public boolean dependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    public boolean blocksInteraction(View child) {
        return false;
    }

    public Parcelable saveState(View child) {
        // EMPTY_STATE is the framework's shared placeholder for a view that saves nothing.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public void restoreState(View child, Parcelable state) {}

    public boolean layoutDependsOn(View parent1, View child) {
        return false;
    }

    public void resetBehavior() {}

    public boolean measureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        return false;
    }

    public boolean requestRectOnScreen(Rect rectangle, View view) {
        return false;
    }

    public boolean layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    public boolean handleWindowTouch(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }

    public boolean handleTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        return false;
    }

    public boolean startNestedScroll(CoordinatorLayout parent, View child, View directTarget, View target, int axes, int type) {
        return false;
    }

    public void nestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {}

    /**
     * consumed[0] collects the horizontal amount and consumed[1] the vertical one. Adding rather
     * than assigning keeps what was consumed earlier in the same pass. For example, with dx 5 and
     * dy -3, consumed {2, 0} becomes {7, -3}.
     */
    public void nestedScroll(CoordinatorLayout parent, View child, int type, int dx, int dy, int[] consumed) {
        consumed[0] += dx;
        consumed[1] += dy;
    }

    public boolean requestRectangle(CoordinatorLayout parent, View child, Rect rectangle, boolean immediate) {
        return false;
    }

    public void stopNestedScroll(CoordinatorLayout parent, View child, View target, int type) {}
}

/*
 * Horizontal tab view owned by a ScrollingTabContainerView. The constructor applies the styled
 * background only when the style supplies one, then sets the gravity. Both accessibility callbacks
 * report the ActionBar tab class name, so assistive services treat the view as a tab. After each
 * normal measure, onMeasure checks the container's e. setSelected announces only a change into the
 * selected state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ScrollingTabContainerView;

public final class ActionBarTabView extends LinearLayout {
    /**
     * Read on every measure pass, so a change to the container's e takes effect on the next
     * layout.
     */
    public final ScrollingTabContainerView containerView;

    public ActionBarTabView(ScrollingTabContainerView containerView, Context context) {
        super(context, null, 2130968585);
        this.containerView = containerView;
        TypedArrayHelper obtainStyledAttributes = TypedArrayHelper.obtain(2130968585, 0, context, null, new int[]{android.R.attr.background});
        // The background is replaced only when the style actually supplies a value; otherwise the
        // LinearLayout default stays.
        if (obtainStyledAttributes.typedArray.hasValue(0)) {
            setBackgroundDrawable(obtainStyledAttributes.getDrawable(0));
        }
        // Recycled only after the drawable has been read, because a recycled typed array must not
        // be used again.
        obtainStyledAttributes.recycle();
        setGravity(8388627);
        throw null;
    }

    @Override // android.view.View
    public final void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        accessibilityEvent.setClassName("androidx.appcompat.app.ActionBar$Tab");
    }

    @Override // android.view.View
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName("androidx.appcompat.app.ActionBar$Tab");
    }

    @Override // android.widget.LinearLayout, android.view.View
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        ScrollingTabContainerView scrollingTabContainerView = this.containerView;
        // Example: with e at 300, a first measure of 420 triggers a second measure with a width
        // spec of 300, while 250 is kept. When e is zero or less, the check is skipped.
        if (scrollingTabContainerView.e > 0) {
            int measuredWidth = getMeasuredWidth();
            int i3 = scrollingTabContainerView.e;
            if (measuredWidth > i3) {
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(i3, 1073741824), i2);
            }
        }
    }

    @Override // android.view.View
    public final void setSelected(boolean z) {
        // Compared before super.setSelected, because afterwards isSelected already equals z and
        // the change could no longer be detected.
        boolean z2 = isSelected() != z;
        super.setSelected(z);
        // Only a change into the selected state sends the event; deselecting, or setting the same
        // state again, stays silent.
        if (z2 && z) {
            sendAccessibilityEvent(4);
        }
    }
}

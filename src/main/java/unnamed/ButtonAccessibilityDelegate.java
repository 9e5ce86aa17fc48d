/*
 * Forwards node setup to the wrapped delegate, then hands the node the Button class name.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

public final class ButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {

         this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.a);
        nodeInfo.k(Button.class.getName());
    }
}

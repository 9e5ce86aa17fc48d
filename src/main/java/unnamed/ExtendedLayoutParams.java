/*
 * FrameLayout layout params with two extra mutable fields, a slot index and a weight, which start
 * at zero. Each constructor only forwards to the matching FrameLayout.LayoutParams constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ExtendedLayoutParams extends FrameLayout.LayoutParams {
    public int slotIndex;
    public float weight;

    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}

/*
 * LinearLayout parameters that also carry an optional icon and label for their child. Each
 * constructor leaves size and weight handling to the matching LinearLayout.LayoutParams
 * constructor, and icon and label start as null in all of them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class IconTextLayoutParams extends LinearLayout.LayoutParams {
    public Drawable icon;
    public CharSequence label;

    public IconTextLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Copying from existing parameters keeps their sizes but not any icon or label they carry.
     */
    public IconTextLayoutParams(LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public IconTextLayoutParams(ViewGroup.MarginLayoutParams layoutParams) {
        super(layoutParams);
    }

    public IconTextLayoutParams(int width) {
        // The given value is the width, and the height wraps the content.
        super(width, WRAP_CONTENT);
        this.icon = null;
        this.label = null;
    }

    public IconTextLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.icon = null;
        this.label = null;
    }
}

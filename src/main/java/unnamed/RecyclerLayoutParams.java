/*
 * Per-child RecyclerView layout parameters that add decoration insets, two state flags and the
 * child's ViewHolder to margin parameters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Every constructor starts with an empty decorInsets Rect, insetsDirty true and pendingInvalidate
 * false, while viewHolder is left null.
 */
public class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets;
    public boolean insetsDirty;
    public boolean pendingInvalidate;
    public androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder;

    public RecyclerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.decorInsets = new Rect();
        this.insetsDirty = true;
        this.pendingInvalidate = false;
    }

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
        this.decorInsets = new Rect();
        this.insetsDirty = true;
        this.pendingInvalidate = false;
    }

    public RecyclerLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.decorInsets = new Rect();
        this.insetsDirty = true;
        this.pendingInvalidate = false;
    }

    public RecyclerLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.decorInsets = new Rect();
        this.insetsDirty = true;
        this.pendingInvalidate = false;
    }

    public RecyclerLayoutParams(RecyclerLayoutParams recyclerLayoutParams) {
        // The cast selects the MarginLayoutParams(LayoutParams) constructor, so only width and
        // height come from the source; its margins, insets and holder are not copied.
        super((ViewGroup.LayoutParams) recyclerLayoutParams);
        this.decorInsets = new Rect();
        this.insetsDirty = true;
        this.pendingInvalidate = false;
    }
}

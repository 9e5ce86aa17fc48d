/*
 * RecyclerView holder that only wraps an item view; its VIEW_TYPE constant is 0.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;

    static {
        VIEW_TYPE = 0;
    }

    public ItemViewHolder2(View view) {
        super(view);
    }
}

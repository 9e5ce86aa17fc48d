/*
 * Removes the RecyclerView child at an index; if a view exists there it is first dispatched as
 * detached and its animation cleared, and removeViewAt runs in either case.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewItemRemover {
    public final RecyclerView recyclerView;

    public RecyclerViewItemRemover(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void removeItemView(int i) {
        View childAt = this.recyclerView.getChildAt(i);
        if (childAt != null) {
            this.recyclerView.dispatchChildDetached(childAt);
            childAt.clearAnimation();
        }
        this.recyclerView.removeViewAt(i);
    }
}

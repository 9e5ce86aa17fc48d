/*
 * Attaches only to a RecyclerView whose adapter is a GridAdapter and whose layout manager is a
 * GridLayoutManager. With any other adapter or layout manager it returns without doing anything.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Helper attached to a RecyclerView that uses a grid adapter with a GridLayoutManager. */
public final class GridItemDecoration extends RecyclerViewHelper {
    @Override
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        // Both checks must pass before the casts below, or those casts would throw
        // ClassCastException.
        if (!(recyclerView.getAdapter() instanceof GridAdapter) || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridAdapter grid3LayoutFactory = (GridAdapter) recyclerView.getAdapter();
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        throw null;
    }
}

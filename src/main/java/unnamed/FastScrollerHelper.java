package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows the grid's scrolling, so a cell tapped while the grid still flings is not taken as a
 * selection.
 */
public final class FastScrollerHelper extends RecyclerView.OnScrollListener {
    public RecyclerView recyclerView;
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public final void attachToRecyclerView(RecyclerView view) {
        if (recyclerView == view) return;
        if (recyclerView != null) recyclerView.removeOnScrollListener(this);
        recyclerView = view;
        scrollState = RecyclerView.SCROLL_STATE_IDLE;
        if (view != null) view.addOnScrollListener(this);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        scrollState = newState;
    }

    public final boolean isScrolling() {
        return scrollState != RecyclerView.SCROLL_STATE_IDLE;
    }
}

package unnamed;

import androidx.appcompat.widget.SearchView;

public final class SearchViewDeferredRunnable implements Runnable {
    public final SearchView searchView;

    public SearchViewDeferredRunnable(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        CursorAdapterBase adapter = this.searchView.mSuggestionsAdapter;
        if (adapter instanceof SearchAdapter) {
            adapter.changeCursor(null);
        }
    }
}

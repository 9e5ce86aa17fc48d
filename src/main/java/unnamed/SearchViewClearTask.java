/*
 * Runnable that reads the SearchView's P and calls clear(null) on it only when it is a
 * ClearingCallback. Any other type, or null, is ignored.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

public final class SearchViewClearTask implements Runnable {
    public final SearchView searchView;

    public SearchViewClearTask(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SearchCallback searchCallback = this.searchView.P;
        if (searchCallback instanceof ClearingCallback) {
            searchCallback.clear(null);
        }
    }
}

/*
 * On any click, calls k() on the captured SearchView and ignores which view was clicked.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        int i = SearchView.G;
        this.searchView.k();
    }
}

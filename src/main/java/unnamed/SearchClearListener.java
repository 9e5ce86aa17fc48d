/*
 * Click handler that sets the bound SearchView's k and j fields to empty text, then calls its i
 * method.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchClearListener implements View.OnClickListener {
    @Override
    public final void onClick(final View view) {
        int unused = SearchView.G;
        SearchView target = searchView;
        target.k.setText("");
        target.j.setText("");
        // i runs only after both fields have been emptied.
        target.i();
    }

    public final SearchView searchView;

    public SearchClearListener(final SearchView searchView) {
        this.searchView = searchView;
    }

}

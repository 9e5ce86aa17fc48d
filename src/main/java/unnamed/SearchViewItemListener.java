/*
 * Spinner-style selection listener that passes the selected position to the wrapped SearchView's o
 * method. Clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class SearchViewItemListener implements AdapterView.OnItemSelectedListener {

    public final SearchView searchView;

    public SearchViewItemListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.searchView.o(i);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}

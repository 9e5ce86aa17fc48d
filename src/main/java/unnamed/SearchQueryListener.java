package unnamed;

import androidx.appcompat.widget.SearchView;

import java.util.Locale;

/**
 * Filters the media browser by the search text, stored lowercase as applyFilters expects.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final BvrMediaBrowserFragment fragment;

    public SearchQueryListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        onQueryTextChange(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        fragment.searchQuery = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        fragment.applyFilters();
        return true;
    }
}

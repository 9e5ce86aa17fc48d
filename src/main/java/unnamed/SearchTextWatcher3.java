/*
 * Turns each edit of the search box into a filter: the text is trimmed and lowercased, stored as
 * the fragment's searchQuery, and applyFilter runs at once. The before and after callbacks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

public final class SearchTextWatcher3 implements TextWatcher {
    public final AudioGalleryFragment searchModel;
    
    public SearchTextWatcher3(AudioGalleryFragment searchModel) {
        super();
        this.searchModel = searchModel;
    }
    
    @Override
    public final void afterTextChanged(Editable s) {
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Locale.ROOT gives the same lowercase form on any device locale; "  Rock " becomes
        // "rock".
        final String query = s.toString().trim().toLowerCase(Locale.ROOT);
        final AudioGalleryFragment searchModel = this.searchModel;
        // The query is stored before applyFilter runs, so the filter reads the new value.
        searchModel.searchQuery = query;
        searchModel.applyFilter();
    }
}

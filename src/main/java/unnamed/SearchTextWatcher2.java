/*
 * Keeps the search view's field l visible only while the search text is non-empty; the other two
 * TextWatcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchTextWatcher2 implements TextWatcher {
    public final SearchView searchView;

    public SearchTextWatcher2(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // No-op
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // No-op
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // GONE removes it from layout as well as hiding it. This runs on every edit, so clearing
        // the text hides it at once.
        this.searchView.l.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
    }
}

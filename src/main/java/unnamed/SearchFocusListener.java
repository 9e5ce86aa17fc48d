/*
 * When the view tree leaves touch mode while the SearchView has window focus and is shown or
 * showing, its EditText is given focus if it does not already have it.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.google.android.material.search.SearchView;

public final class SearchFocusListener implements ViewTreeObserver.OnTouchModeChangeListener {
    public final SearchView searchView;

    public SearchFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.ViewTreeObserver.OnTouchModeChangeListener
    public final void onTouchModeChanged(boolean z) {
        SearchView searchView = this.searchView;
        EditText editText = searchView.editText;
        // z is true when the tree enters touch mode, so only leaving touch mode can pass this
        // check.
        if (!z && searchView.hasWindowFocus()
                && (searchView.currentTransitionState.equals(SearchTransitionState.SHOWN)
                        || searchView.currentTransitionState.equals(SearchTransitionState.SHOWING))
                && editText != null && !editText.isFocused()) {
            // The request is posted, so focus is asked for on a later pass of the message loop and
            // not inside this callback.
            editText.post(editText::requestFocus);
        }
    }
}

/*
 * Moves focus to the search view's edit text and then opens the soft keyboard. When the view's A
 * flag is set and an insets controller exists for the edit text, the keyboard is shown through
 * that controller; otherwise it falls back to InputMethodManager.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.search.SearchView;

public final class SearchViewFocusRunnable
implements Runnable {
    public final SearchView searchView;

    public SearchViewFocusRunnable(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void run() {
        int unused = SearchView.G;
        SearchView searchView = this.searchView;
        View editText = searchView.k;
        // The accessibility event is sent only when focus was actually granted.
        if (editText.requestFocus()) {
            editText.sendAccessibilityEvent(8);
        }
        if (searchView.A) {
            KeyboardInsetsController controller = ViewInsetsHelper.controllerFor(editText);
            if (controller != null) {
                controller.impl.showIme();
                // Returning here keeps the InputMethodManager call from showing the keyboard a
                // second time.
                return;
            }
        }
        editText.getContext().getSystemService(InputMethodManager.class).showSoftInput(editText, 1);
    }
}

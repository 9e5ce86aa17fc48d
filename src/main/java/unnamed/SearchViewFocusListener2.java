/*
 * Hides the soft keyboard when the watched view loses focus, using the window insets controller
 * when searchView.A is set and falling back to InputMethodManager otherwise.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.search.SearchView;

public final class SearchViewFocusListener2 implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchViewFocusListener2(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = SearchView.G;
        // Gaining focus needs no action, so only a loss of focus continues.
        if (z) {
            return;
        }
        SearchView searchView = this.searchView;
        if (searchView.A) {
            InsetsController controller = ContentReceiveUtils.getInsetsController(view);
            if (controller != null) {
                // 8 is the IME insets type
                controller.impl.hide(8);
                // The InputMethodManager fallback below runs only when the flag is off or no
                // controller is found.
                return;
            }
        }
        InputMethodManager inputMethodManager = view.getContext().getSystemService(InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

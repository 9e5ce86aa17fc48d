/*
 * Touch listener that clears focus from searchView.k whenever searchView.f() returns true. It
 * returns false, so the touch still reaches the view's normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewTouchListener implements View.OnTouchListener {
    public final SearchView searchView;

    public SearchViewTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SearchView searchView = this.searchView;
        int i = SearchView.G;
        if (searchView.f()) {
            this.searchView.k.clearFocus();
        }
        return false;
    }
}

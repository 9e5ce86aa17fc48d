/*
 * Touch listener that, on every touch, calls clearFocus on searchView.k when searchView.f()
 * returns true. It always returns false, leaving the event unconsumed so the view's normal touch
 * handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchFocusTouchListener implements View.OnTouchListener {
    public final SearchView searchView;

    public SearchFocusTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int searchViewFlag = SearchView.G;
        SearchView searchView = this.searchView;
        if (searchView.f()) {
            searchView.k.clearFocus();
        }

        return false;
    }
}

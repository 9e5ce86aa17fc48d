/*
 * Callbacks for the show transition of a search view. onStartShow starts the transition strategy,
 * makes the clipped container visible and hides the search bar's center view by setting its alpha
 * to zero. onEndShow ends the strategy, sets the state to SHOWN and releases the helper's active
 * transition.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

public final class SearchTransitionListener implements TransitionCallbacks {
    public final SearchViewAnimationHelper host;
    public final TransitionCallback listener;

    public SearchTransitionListener(SearchViewAnimationHelper host, TransitionCallback listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void onStartShow() {
        SearchViewAnimationHelper helper = this.host;
        helper.transitionStrategy.startTransition(true);
        // 0 is View.VISIBLE.
        helper.clippedContainer.setVisibility(0);
        SearchBar searchBar = helper.searchBar;
        searchBar.f0.getClass();
        View centerView = searchBar.getCenterView();
        if(centerView != null) {
            // Alpha 0 makes the view invisible while it keeps its place in the layout.
            centerView.setAlpha(0.0F);
        }

    }

    @Override
    public final void onEndShow() {
        SearchViewAnimationHelper helper = this.host;
        helper.transitionStrategy.endTransition(true);
        SearchView searchView = helper.searchView;
        if(!searchView.f()) {
            searchView.i();
        }

        searchView.setTransitionState(SearchViewTransitionState.SHOWN);
        // Cleared only while it still points to this listener's callback, so a transition started
        // later is not dropped.
        if(helper.activeTransition == this.listener) {
            helper.activeTransition = null;
        }

    }
}

/*
 * Tracks the search view's show animation. On start, the clipped container becomes visible and the
 * view enters SHOWING; on end, the view moves to SHOWN.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchAnimatorListener extends AnimatorListenerAdapter {
    public final SearchViewAnimator searchBar;
    public final AnimatorSet animatorSet;

    public SearchAnimatorListener(SearchViewAnimator animator, AnimatorSet animatorSet) {
        super();
        this.searchBar = animator;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SearchView searchView = this.searchBar.searchView;
        SearchView searchView2 = this.searchBar.searchView;
        if (!searchView.f()) {
            searchView2.i();
        }
        searchView2.setTransitionState(SearchViewTransitionState.SHOWN);
        // The shared hideAnimatorSet field is cleared only if it still holds this listener's set,
        // so a set stored there by a later animation is left in place.
        if (this.searchBar.hideAnimatorSet == this.animatorSet) {
            this.searchBar.hideAnimatorSet = null;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.searchBar.clippedContainer.setVisibility(View.VISIBLE);
        this.searchBar.searchView.setTransitionState(SearchViewTransitionState.SHOWING);
    }
}

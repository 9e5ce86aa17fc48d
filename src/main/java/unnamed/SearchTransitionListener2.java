/*
 * Moves a search view through a hide transition. It marks the view HIDING when the hide starts
 * and, at the end, hides the clipped container, drops edit-text focus unless f() is true, and
 * marks the view HIDDEN.
 */
package unnamed;

import android.view.View;

public final class SearchTransitionListener2 implements TransitionCallbacks {

	public final SearchViewTransitionController host;
	public final TransitionCallback callback;

	public SearchTransitionListener2(SearchViewTransitionController host, TransitionCallback callback) {
		this.host = host;
		this.callback = callback;
	}

	@Override
	public void onHideStart() {
		host.transitionStrategy.setBackRunning(false);
		host.searchView.setTransitionState(SearchViewTransitionState.HIDING);
	}

	@Override
	public void onHideEnd() {
		host.transitionStrategy.setShowRunning(false);
		host.clippedContainer.setVisibility(View.GONE);
		if (!host.searchView.f()) {
			host.editText.clearFocus();
		}
		host.searchView.setTransitionState(SearchViewTransitionState.HIDDEN);
		// The active transition is cleared only while it is still this callback, so a newer
		// transition that replaced it stays recorded.
		if (host.activeTransition == callback) {
			host.activeTransition = null;
		}
	}
}

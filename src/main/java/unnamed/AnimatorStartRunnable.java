/*
 * Starts the search view's show transition. It gathers the strategy's animator and transitions
 * into one TransitionCallback, attaches a listener that holds the helper, starts the callback and
 * records it as the helper's active transition.
 */
package unnamed;

import android.animation.AnimatorSet;

import java.util.List;

public final class AnimatorStartRunnable implements Runnable {
	public final SearchViewAnimationHelper presenter;

	public AnimatorStartRunnable(SearchViewAnimationHelper presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		SearchViewAnimationHelper presenter = this.presenter;

		TransitionCallback callback = new TransitionCallback();
		TransitionStrategy transitionStrategy = presenter.transitionStrategy;
		AnimatorSet set = transitionStrategy.createAnimator(true);
		// The 300 ms toolbar icon animation joins the set only when the helper has no back
		// animator set.
		if (presenter.backAnimatorSet == null) {
			AnimatorSet toolbarIconAnimatorSet = new AnimatorSet();
			presenter.addToolbarIconAnimation(toolbarIconAnimatorSet);
			toolbarIconAnimatorSet.setDuration(300L);
			toolbarIconAnimatorSet.setInterpolator(InterpolatorFactory.of(true, tn.b));
			set.playTogether(toolbarIconAnimatorSet);
		}
		callback.animators.add(set);
		List<SearchTransition> transitions = transitionStrategy.createTransitions(true);
		for (SearchTransition transition : transitions) {
			callback.transitions.add(transition);
		}

		SearchTransitionListener listener = new SearchTransitionListener(presenter, callback);
		callback.listeners.add(listener);

		callback.start();
		// Assigned after start, so activeTransition only names a callback that this runnable has
		// already started.
		presenter.activeTransition = callback;
	}
}

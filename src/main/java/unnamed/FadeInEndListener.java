/*
 * Animator listener that, when an animation ends, puts the host state's animator at its final
 * fraction and then finishes the view transition for the given view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeInEndListener
extends AnimatorListenerAdapter {
    public final ViewState host;
    public final View view;

    public FadeInEndListener(ViewState viewState, View view) {
        this.host = viewState;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ViewState viewState = this.host;
        // This runs before finishTransition, so the host's animator is already at 1.0 when the
        // transition is finished.
        viewState.animator.setFraction(1.0f);
        ViewTransitionHelper.finishTransition(viewState, this.view);
    }
}

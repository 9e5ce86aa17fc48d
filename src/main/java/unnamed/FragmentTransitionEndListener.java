/*
 * Animator listener that ends a fragment view's animated transition. When the animation ends, it
 * ends the view transition in the container and applies the operation's visibility state where
 * needed. It then passes the effect to effect.c.a.c.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public final class FragmentTransitionEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final boolean forceApplyState;
    public final androidx.fragment.app.x0 operation;
    public final androidx.fragment.app.e effect;

    public FragmentTransitionEndListener(ViewGroup viewGroup, View view, boolean z, androidx.fragment.app.x0 operation, androidx.fragment.app.e effect) {
        this.container = viewGroup;
        this.view = view;
        this.forceApplyState = z;
        this.operation = operation;
        this.effect = effect;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // getClass() serves as a null check: a null animator throws here, before the container or
        // view is touched.
        animator.getClass();
        // Ends the container's view transition first, so the visibility state below is applied to
        // a view the container no longer treats as in transition.
        this.container.endViewTransition(this.view);
        // The state is applied only when forced or when the target state is GONE. In every other
        // case the view keeps its current state.
        if (this.forceApplyState || this.operation.a == VisibilityState.GONE) {
            VisibilityState visibilityState = this.operation.a;
            this.view.getClass();
            visibilityState.applyState(this.container, this.view);
        }
        // Runs whether or not the state was applied, so the effect is always passed on once the
        // animation ends.
        this.effect.c.a.c(this.effect);
        if (FragmentManager.isLoggingEnabled(2)) {
            Objects.toString(this.operation);
        }
    }
}

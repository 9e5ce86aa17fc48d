/*
 * Drives an extended floating action button through a hide animation, tracking the running
 * animator in the shared state so that a new animation cancels the previous one. Start makes the
 * button visible with state 1; end resets the state to 0 and sets the button gone unless a cancel
 * came first.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabVisibilityState extends FabMotionStrategy {
    public final ExtendedFloatingActionButton fab;

    public boolean cancelled;

    public ExtendedFabVisibilityState(
            ExtendedFloatingActionButton extendedFab, AnimatorTracker adapter) {
        super(extendedFab, adapter);
        fab = extendedFab;
    }

    @Override
    public final boolean isOrWillBeHidden() {
        int visibility = fab.getVisibility();
        byte animState = fab.R;
        // A visible button counts as hiding only while the state is 1; a button that is not
        // visible counts as hidden unless the state is 2.
        return visibility == View.VISIBLE
                ? animState == 1
                : animState != 2;
    }

    @Override
    public final void hideFab() {
        fab.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        AnimatorTracker adapter = currentState;
        Animator currentAnimator = adapter.animator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        adapter.animator = animation;

        cancelled = false;

        fab.setVisibility(View.VISIBLE);
        fab.R = 1;
    }

    @Override
    public final void onAnimationEnd() {
        currentState.animator = null;

        fab.R = 0;

        if (!cancelled) {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationCancel() {
        super.onAnimationCancel();
        cancelled = true;
    }
}

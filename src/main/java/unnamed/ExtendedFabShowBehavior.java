/*
 * Drives the show motion of an ExtendedFloatingActionButton. On start it cancels any previous
 * animator kept in the shared AnimatorHolder, stores the new one, makes the button visible and
 * sets its R field to 2. Cleanup clears the stored animator and resets R to 0. onAnimationShow
 * puts the view into its final shown state.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabShowBehavior extends FabMotionStrategy {

    public final ExtendedFloatingActionButton fab;

    public ExtendedFabShowBehavior(ExtendedFloatingActionButton extendedFab, AnimatorHolder tracker) {
        super(extendedFab, tracker);
        fab = extendedFab;
    }

    @Override
    public final int getIconResId() {
        return 2130837538;
    }

    @Override
    public final void onAnimationStart(Animator anim) {
        AnimatorHolder impl2 = animatorHolder;
        Animator currentAnimator = impl2.currentAnimator;
        if (currentAnimator != null) {
            // Only one animator is tracked at a time; the earlier one is cancelled before it is
            // replaced.
            currentAnimator.cancel();
        }
        impl2.currentAnimator = anim;

        this.fab.setVisibility(0);
        this.fab.R = 2;
    }

    @Override
    public final void onAnimationCleanup() {
        animatorHolder.currentAnimator = null;
        fab.R = 0;
    }

    @Override
    public final boolean isHidden() {
        FabProperty k0 = ExtendedFloatingActionButton.k0;
        // When not visible, the result is true only if R is 2; when visible, it is true unless R
        // is 1.
        return fab.getVisibility() != 0 ? fab.R == 2 : fab.R != 1;
    }

    @Override
    public final void onAnimationShow() {
        View view = this.fab;
        // Sets full alpha and unit scale so the button is fully shown even if a hide animation had
        // changed them.
        view.setVisibility(0);
        view.setAlpha(1.0f);
        view.setScaleY(1.0f);
        view.setScaleX(1.0f);
    }
}

/*
 * Mirrors an animator's lifecycle into the owning handler's animating flag. Start and repeat set
 * it true, and cancel and end set it false, so the handler can ask whether its menu animation is
 * still running.
 */
package unnamed;

import android.animation.Animator;

// Tracks animation start/end/repeat to set animating flag.
public final class AnimatorStateListener implements Animator.AnimatorListener {
    public final MenuAnimationHandler owner;

    public AnimatorStateListener(MenuAnimationHandler owner) {
        this.owner = owner;
    }

    /**
     * Android calls onAnimationEnd after a cancel as well, so the flag ends false either way.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        this.owner.animating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        this.owner.animating = true;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.animating = true;
    }
}

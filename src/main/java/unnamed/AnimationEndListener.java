/*
 * Clears the running flag on the owner's controller once an Animator finishes, so the controller
 * no longer reports an animation in progress.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final AnimationHost owner;

    public AnimationEndListener(AnimationHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.controller.setRunning(false);
    }
}

/*
 * Bridges an animator's end event to an AnimationHost. The host finishes its animation first, and
 * then the host's optional end listener, if set, is told about the host's target.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndCallback extends AnimatorListenerAdapter {

    public final AnimationHost host;

    public AnimatorEndCallback(AnimationHost animationHost) {
        this.host = animationHost;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        AnimationHost host = this.host;
        // Runs before the listener is called, so the listener observes the host after its
        // animation has been finished.
        host.finishAnimation();
        AnimationEndListener listener = host.endListener;
        if (listener != null) {
            listener.onAnimationDone(host.target);
        }
    }
}

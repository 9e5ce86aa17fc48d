package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.media3.ui.PlayerControlView;

/**
 * Animator listener for the controller view animation.
 *
 * <p>Sets the owner's state to 3 when the animation starts and to 1 when it ends, then posts the
 * owner's pending runnable if one was requested.
 */
public final class ControlViewAnimatorListener extends AnimatorListenerAdapter {

    public final PlayerControlView controlView;
    public final AnimationView owner;

    public ControlViewAnimatorListener(AnimationView animationView, PlayerControlView controlView) {
        this.owner = animationView;
        this.controlView = controlView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AnimationView view = this.owner;
        view.setVisibilityState(1);
        if (view.pendingShow) {
            controlView.post(view.showRunnable);
            view.pendingShow = false;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        AnimationView view = this.owner;
        view.setVisibilityState(3);
    }
}

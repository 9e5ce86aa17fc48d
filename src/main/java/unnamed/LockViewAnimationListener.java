/*
 * Animator callback that copies each frame's float value into the shared animation state's
 * progress and invalidates the lock view so the next draw uses it.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.selvitro.BVRUltimate.PtLockView;

public final class LockViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationState animState;
    public final PtLockView lockView;

    public LockViewAnimationListener(PtLockView lockView, AnimationState animationState) {
        this.lockView = lockView;
        this.animState = animationState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast expects the animator to produce Float values.
        this.animState.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.lockView.invalidate();
    }
}

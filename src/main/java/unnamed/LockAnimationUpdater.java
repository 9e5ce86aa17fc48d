/*
 * Animator listener that blends two start/end pairs by the animated fraction, writes the results
 * into a shared AnimationState, and invalidates the view so the next draw uses them.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.selvitro.BVRUltimate.PtLockView;

/**
 * ValueAnimator update listener that interpolates the AnimationState values
 * (startX to endX, startY to endY) over [0,1] and redraws the view.
 */
public final class LockAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final PtLockView view;
    public final AnimationState lockState;

    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;

    public LockAnimationUpdater(PtLockView view, AnimationState lockState,
                                float startX, float endX, float startY, float endY) {
        this.view = view;
        this.lockState = lockState;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        AnimationState targetState = lockState;
        // Linear blend: with startX 0, endX 100 and progress 0.25 this gives 0·0.75 + 100·0.25 =
        // 25; progress 0 returns the start and 1 the end.
        float dx = startX * (1.0f - progress) + endX * progress;
        targetState.startValue = dx;
        float dy = startY * (1.0f - progress) + endY * progress;
        targetState.endValue = dy;
        // Invalidating schedules a redraw, so the new state values appear on the next frame.
        view.invalidate();
    }
}

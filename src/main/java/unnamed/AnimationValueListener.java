/*
 * Passes each animation frame's value to the back-arrow drawable as its progress.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationValueListener implements ValueAnimator.AnimatorUpdateListener {

    public final BackArrowDrawable target;

    public AnimationValueListener(BackArrowDrawable backArrowDrawable) {
        this.target = backArrowDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes a float animator; any other value type throws ClassCastException.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        this.target.setProgress(floatValue);
    }
}

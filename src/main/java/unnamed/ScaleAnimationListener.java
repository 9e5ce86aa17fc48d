/*
 * Copies each animated value to the owner's targetView as both X and Y scale, so the view grows or
 * shrinks evenly; a value of 0.5 halves it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScalingViewAnimator owner;

    public ScaleAnimationListener(ScalingViewAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        View view = this.owner.targetView;
        view.setScaleX(floatValue);
        view.setScaleY(floatValue);
    }
}

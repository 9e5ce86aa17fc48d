/*
 * Adapts an easing curve to Android's Interpolator by evaluating the curve at each input fraction
 * and narrowing the double result to float.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class AnimationInterpolatorAdapter implements Interpolator {
    public final EasingCurve curve;

    public AnimationInterpolatorAdapter(EasingCurve easingCurve) {
        this.curve = easingCurve;
    }

    @Override
    public final float getInterpolation(float input) {
        return (float) this.curve.valueAt(input);
    }
}

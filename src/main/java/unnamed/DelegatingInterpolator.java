/*
 * Adapts an EasingCurve to Android's Interpolator, returning the curve's value at each animation
 * fraction.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class DelegatingInterpolator implements Interpolator {
    public final EasingCurve interpolator;

    public DelegatingInterpolator(EasingCurve easingCurve) {
        this.interpolator = easingCurve;
    }

    @Override
    public final float getInterpolation(float f) {
        // getValue's result is cast to float, so any extra precision is dropped.
        return (float) this.interpolator.getValue(f);
    }
}

package unnamed;

import android.view.animation.Interpolator;

/**
 * A value interpolation lookup table that uses the <code>phase</code> value
 * to determine which segment of the interpolation curve to sample. The
 * returned values are lerped between the values on the table.
 */
public abstract class LookupInterpolator implements Interpolator {
    /**
     * Needs at least two values; with one, the clamp below gives index -1 and the array read
     * fails.
     */
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1) return 1;
        if (input <= 0) return 0;
        // Clamped to length - 2 so index + 1 stays in bounds. With 5 values (step 0.25) and input
        // 0.6, index is 2 and dist is (0.6 - 0.5) / 0.25 = 0.4.
        int index = Math.min((int) ((values.length - 1) * input), values.length - 2);
        float start = values[index];
        float dist = (input - index * step) / step;
        return InterpolationMath.lerp(values[index + 1], start, dist, start);
    }
}

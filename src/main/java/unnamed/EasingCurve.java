/*
 * Exposes a speed, a reversed flag and a value-to-value interpolation.
 */
package unnamed;

public interface EasingCurve {
    float getSpeed();

    boolean isReversed();

    float getInterpolation(float value);
}

/*
 * Contract that maps a float progress to an interpolated float and exposes a current value and a
 * reversed flag.
 */
package unnamed;

public interface ProgressInterpolator {
    float getInterpolation(float progress);

    float getValue();

    boolean isReversed();
}

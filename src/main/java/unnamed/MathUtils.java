package unnamed;

/**
 * Small float helpers of the overlay views.
 */
public final class MathUtils {

    /**
     * Moves base toward target by the fraction t of their distance: t 0 keeps base, 1 gives
     * target. Callers pass the current value both as from and as base.
     */
    public static float lerp(float target, float from, float t, float base) {
        return (target - from) * t + base;
    }
}

/*
 * Argument checks: a negative long is rejected through Asn1Errors, and isInRange includes min but
 * excludes max.
 */
package unnamed;

public abstract class Checks {
    public static void requireNonNegative(long value, String name) {
        if (value < 0) {
            Asn1Errors.reject(name);
        }
    }

    public static boolean isInRange(int min, double value, int max) {
        return value >= min && value < max;
    }
}

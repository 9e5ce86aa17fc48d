/*
 * Scales value by numerator over denominator with integer division, adds padding and returns at
 * least minSize.
 */
package unnamed;

public abstract class SizeCalculator {
    public static int computeScaledSize(
            int value, int numerator, int denominator, int addedPad, int minSize) {
        return Math.max((value * numerator) / denominator + addedPad, minSize);
    }
}

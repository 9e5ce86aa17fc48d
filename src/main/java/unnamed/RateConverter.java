/*
 * Turns a value and a rate into an int by passing them to ThreadUtil.divide with the constant
 * 8000000 and half-up rounding. If either input is zero or negative, it returns the sentinel
 * -2147483647.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class RateConverter {

    public static int scaleToInt(
            long sourceValue,
            long sourceRate) {

        if (sourceValue <= 0 || sourceRate <= 0) {
            return -2147483647;
        }

        final long result =
                ThreadUtil.divide(
                        sourceValue,
                        8000000L,
                        sourceRate,
                        RoundingMode.HALF_UP
                );

        // A result of zero, a negative result or one above Integer.MAX_VALUE also gives the
        // sentinel, so the cast below cannot overflow.
        if (result <= 0 || result > Integer.MAX_VALUE) {
            return -2147483647;
        }

        return (int) result;
    }
}

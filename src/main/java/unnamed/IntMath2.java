/*
 * Integer helpers for overflow-checked addition, division rounded toward positive infinity, and
 * reduction of an int into the range 0 to 65535.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class IntMath2 {
    public static int checkedAdd3(int a, int b) {
        long first = a;
        long second = b;
        long sum = first + second;
        int narrowed = (int) sum;
        int fitsFlag = 0;
        // The exact sum is computed in long, so it fits an int only when narrowing leaves it
        // unchanged; for example, MAX_VALUE plus 1 narrows to MIN_VALUE and throws.
        boolean fits = narrowed == sum;
        if (fits) {
            fitsFlag = 1;
        }
        if (fitsFlag != 0) {
            return narrowed;
        }
        throw new ArithmeticException(TextJoiner.join("overflow: checkedAdd(", a, ", ", b, ")"));
    }

    // Integer division rounded towards positive infinity
    public static int divide(int p, int q) {
        // The mode is fixed to CEILING, so only that switch case is ever reached.
        RoundingMode mode = RoundingMode.CEILING;
        if (q == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int div = p / q;
        final int rem = p - q * div;

        if (rem == 0) {
            return div;
        }
        
        // Gives 1 when p and q share a sign and -1 otherwise: the sign bit of p XOR q is spread
        // across all bits, then OR 1.
        int signum = 1 | ((p ^ q) >> 31);

        switch (mode) {
            case UNNECESSARY:
                MathPreconditions.checkRoundingUnnecessary(rem == 0);

            case DOWN:
                return div;

            case UP:
                return div + signum;

            // Example: 7/2 gives div 3, rem 1 and signum 1, so the result is 4. For -7/2, Java
            // truncates div to -3 and signum is -1, so the result stays -3, which is already the
            // ceiling.
            case CEILING:
                if (signum > 0) {
                    return div + signum;
                }
                return div;

            case FLOOR:
                if (signum < 0) {
                    return div + signum;
                }
                return div;

            case HALF_UP:
            case HALF_EVEN:
            case HALF_DOWN:
                break;

            default:
                Checks.assertionFailed();
                return 0;
        }

        int abs = Math.abs(rem);
        int i = abs - (Math.abs(q) - abs);

        if (i == 0) {
            RoundingMode mode1 = RoundingMode.HALF_UP;
            RoundingMode mode2 = RoundingMode.HALF_EVEN;
            return div;
        }

        if (i > 0) {
            return div + signum;
        }
        return div;
    }

    public static int unsignedShort(int i) {
        // Java's % keeps the dividend's sign, so a negative remainder is shifted up; for example,
        // -1 stays -1 and becomes 65535.
        int unsignedShort = i % 65536;
        if (unsignedShort >= 0) {
            return unsignedShort;
        }
        return unsignedShort + 65536;
    }
}

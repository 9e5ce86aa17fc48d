package unnamed;

import java.math.RoundingMode;

/** A class for arithmetic on values of type {@code long}. */
public abstract class LongMath {

    /**
     * Overflow is possible only when both operands share a sign and the result's sign differs. For
     * example, Long.MAX_VALUE + 1 throws instead of wrapping.
     */
    public static long checkedAdd(long returnValue, long a) {
        long result = returnValue + a;
        if (!((returnValue ^ a) < 0 | (returnValue ^ result) >= 0)) {
            throw new ArithmeticException(
                    MessageText.finish(MessageBuilder.start(returnValue, "overflow: checkedAdd(", ", "), a, ")"));
        }
        return result;
    }

    public static long divide(long y, long x, RoundingMode mode) {
        // Throws NullPointerException for a null mode before dividing. A zero divisor throws
        // ArithmeticException on the next line.
        mode.getClass();
        long a=y / x ;
        // c is the remainder. Java division truncates toward zero, so c takes the sign of y.
        long c=y - x * a ;
        if (c == 0) {
            return a;
        }
        // The xor's sign bit, shifted arithmetically, gives 0 or -1. OR'ed with 1 this yields 1
        // for like signs and -1 otherwise.
        int signum = 1 | (int) ((y ^ x) >> (Long.SIZE - 1));
        boolean increment;
        switch (mode) {
            case UNNECESSARY:
                yt8.b(c == 0);
                return a;
            case DOWN:
                increment = false;
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                increment = signum > 0;
                break;
            case FLOOR:
                increment = signum < 0;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                long absRemainder = Math.abs(c);
                // Compares |c| with half of |x| without dividing. For y=7, x=2: 1 - (2 - 1) = 0,
                // which is a tie.
                long cmpRemainderToHalfDivisor0 = absRemainder - (Math.abs(x) - absRemainder);

                if (cmpRemainderToHalfDivisor0 == 0) {
                    // On a tie, HALF_UP rounds away from zero, HALF_EVEN does so only when a is
                    // odd, and HALF_DOWN never does. So 7/2 gives 4, while 5/2 stays 2.
                    increment =
                            mode == RoundingMode.HALF_UP
                                    || (mode == RoundingMode.HALF_EVEN && (a & 1) != 0);
                } else {
                    increment = cmpRemainderToHalfDivisor0 > 0;
                }
                break;
            default:
                fjg.a();
                return 0L;
        }
        // Rounding moves a one step away from zero. For example, -7/2 truncates to -3, and FLOOR
        // gives -4.
        return increment ? a + signum : a;
    }


    /**
     * gcd(0, b) is b and gcd(a, 0) is a. For gcd(12, 18): twos 2 and 1, odd parts 3 and 9, result
     * 3 << 1 = 6.
     */
    public static long gcd(long a, long b) {
        yt8.a(a, "a");
        yt8.a(b, "b");
        if (a == 0) {
            return b;
        } else if (b == 0) {
            return a;
        }
        // Binary GCD algorithm.
        int aTwos = Long.numberOfTrailingZeros(a);
        a >>= aTwos; // divide out all 2s
        int bTwos = Long.numberOfTrailingZeros(b);
        b >>= bTwos; // divide out all 2s
        while (a != b) { // both a, b are odd
            long delta = a - b; // can't overflow, since a and b are nonnegative

            long minDeltaOrZero = delta & (delta >> (Long.SIZE - 1));
            // equivalent to Math.min(delta, 0)

            a = delta - minDeltaOrZero - minDeltaOrZero; // sets a to Math.abs(a - b)
            // a is now nonnegative and even

            b += minDeltaOrZero; // sets b to min(old a, b)
            a >>= Long.numberOfTrailingZeros(a); // divide out all 2s, since 2 doesn't divide b
        }
        return a << Math.min(aTwos, bTwos);
    }

    /**
     * Clamps instead of wrapping. Positive overflow leaves a negative sum, giving MAX_VALUE + 0.
     * Negative overflow gives MAX_VALUE + 1, which wraps to MIN_VALUE.
     */
    public static long saturatedAdd(long a, long b) {
        long naiveSum = a + b;
        if ((a ^ b) < 0 | (a ^ naiveSum) >= 0) {
            // If a and b have different signs or a has the same sign as the result then there was no
            // overflow, return.
            return naiveSum;
        }
        // we did over/under flow, if the sign is negative we should return MAX otherwise MIN
        return Long.MAX_VALUE + ((naiveSum >>> (Long.SIZE - 1)) ^ 1);
    }

    public static long saturatedMultiply(long a, long b) {
        // Above 65 total leading zeros the product surely fits, so it is returned directly.
        int leadingZeros =
                Long.numberOfLeadingZeros(a)
                        + Long.numberOfLeadingZeros(~a)
                        + Long.numberOfLeadingZeros(b)
                        + Long.numberOfLeadingZeros(~b);
        if (leadingZeros > Long.SIZE + 1) {
            return a * b;
        }
        // the return value if we will overflow (which we calculate by overflowing a long :) )
        long limit = Long.MAX_VALUE + ((a ^ b) >>> (Long.SIZE - 1));
        // Below 64 the product surely overflows. A negative a times MIN_VALUE overflows too; -1
        // would give 2^63.
        if (leadingZeros < Long.SIZE | (a < 0 & b == Long.MIN_VALUE)) {
            // overflow
            return limit;
        }
        long result = a * b;
        // In the narrow band the division confirms the result. A zero a never overflows and is
        // never divided by.
        if (a == 0 || result / a == b) {
            return result;
        }
        return limit;
    }
}

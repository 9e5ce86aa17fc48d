package unnamed;

/**
 * A class which provides parsers to safely parse {@code Integer} and {@code
 * Long} values out of {@link String}s without throwing exceptions when
 * malformed input is encountered.
 */
public abstract class SafeNumberParser extends BaseNumberParser
{
    /**
     * Parses a {@link String} as an {@code Integer}, much like {@link
     * Integer#parseInt(String)}, but without throwing an exception if the input
     * is malformed.
     *
     * @param string the string representation of an integer value
     * @return the integer value represented by {@code string}, or {@code null}
     *     if {@code string} has a length of zero or cannot be parsed as an
     *     integer value
     * @throws NullPointerException if {@code string} is {@code null}
     */
    public static Integer parseInteger(String string)
    {
        // Throws NullPointerException for null input, as documented.
        string.getClass();
        RadixChecks.checkRadix(10);

        if (string.length() == 0) {
            return null;
        }

        boolean negative = false;
        int index = 0;
        int length = string.length();
        // Digits are accumulated as a negative value, because Integer.MIN_VALUE has no positive
        // counterpart. Positive input is bounded by -MAX_VALUE.
        int limit = -Integer.MAX_VALUE;
        int limitBeforeMul = limit / 10;

        char firstChar = string.charAt(0);
        // Only characters below '0' are treated as a sign. Character.digit also accepts non-ASCII
        // decimal digits.
        if (firstChar < '0') { // Possible leading "+" or "-"
            if (length == 1) { // "-" or "+" by themselves aren't allowed.
                return null;
            }

            switch (firstChar) {
            case '-':
                negative = true;
                limit = Integer.MIN_VALUE;
                limitBeforeMul = Integer.MIN_VALUE / 10;
                break;
            case '+':
                break;
            default:
                return null;
            }

            index++;
        }

        int result = 0;
        while (index < length) {
            char ch = string.charAt(index);
            int digit = Character.digit(ch, 10);
            if (digit < 0) {
                return null;
            }

            // Rejects before multiplying when result * 10 would pass the limit.
            if (result < limitBeforeMul) {
                if (limitBeforeMul != (limit / 10)) {
                    return null;
                }
                limitBeforeMul = limit / 10;
                if (result < limitBeforeMul) {
                    return null;
                }
            }

            result *= 10;
            // Rejects when subtracting the digit would pass the limit. For example, "2147483648"
            // gives -2147483640 < -2147483647 + 8, so null. For "-2147483648" the limit is
            // MIN_VALUE and the value is accepted.
            if (result < limit + digit) {
                return null;
            }

            result -= digit;
            ++index;
        }

        // Negated back only for positive input, so MIN_VALUE is never negated.
        return Integer.valueOf(negative ? result : -result);
    }

    /**
     * Parses a {@link String} as a {@code Long}, much like {@link
     * Long#parseLong(String)}, but without throwing an exception if the input
     * is malformed.
     *
     * @param string the string representation of a long value
     * @return the long value represented by {@code string}, or {@code null} if
     *     {@code string} has a length of zero or cannot be parsed as a long
     *     value
     * @throws NullPointerException if {@code string} is {@code null}
     */
    public static Long parseLong(String string)
    {
        // Same scheme as parseInteger with long bounds; null input throws NullPointerException.
        string.getClass();
        RadixChecks.checkRadix(10);

        if (string.length() == 0) {
            return null;
        }

        boolean negative = false;
        int index = 0;
        int length = string.length();
        long limit = -Long.MAX_VALUE;
        long limitBeforeMul = limit / 10L;

        char firstChar = string.charAt(0);
        if (firstChar < '0') { // Possible leading "+" or "-"
            if (length == 1) { // "-" or "+" by themselves aren't allowed.
                return null;
            }

            switch (firstChar) {
            case '-':
                negative = true;
                limit = Long.MIN_VALUE;
                limitBeforeMul = Long.MIN_VALUE / 10;
                break;
            case '+':
                break;
            default:
                return null;
            }

            index++;
        }

        long result = 0L;
        while (index < length) {
            char ch = string.charAt(index);
            int digit = Character.digit(ch, 10);
            if (digit < 0) {
                return null;
            }

            if (result < limitBeforeMul) {
                if (limitBeforeMul != (limit / 10)) {
                    return null;
                }
                limitBeforeMul = limit / 10;
                if (result < limitBeforeMul) {
                    return null;
                }
            }

            result *= 10;
            if (result < limit + digit) {
                return null;
            }

            result -= digit;
            ++index;
        }

        // Negated back only for positive input, so Long.MIN_VALUE is never negated.
        return negative ? result : -result;
    }
}

/*
 * Converts one hexadecimal digit character, in either letter case, to its value from 0 to 15.
 */
package unnamed;

public abstract class HexDigits {
    public static final int hexDigitValue(char ch) {
        if ('0' <= ch && ch < ':') {
            return ch - '0';
        }
        if ('a' <= ch && ch < 'g') {
            // For example, 'c' gives 99 - 87 = 12.
            return ch - ('a' - 10);
        }
        if ('A' <= ch && ch < 'G') {
            return ch - ('A' - 10);
        }
        // Any other character goes to CharErrors.report. If that call returns, the result is 0.
        CharErrors.report(ch, "Unexpected hex digit: ");
        return 0;
    }
}

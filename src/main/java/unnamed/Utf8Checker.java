/*
 * Tests whether a signed byte lies outside the UTF-8 continuation range.
 */
package unnamed;

public abstract class Utf8Checker {
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }
}

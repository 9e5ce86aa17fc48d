/*
 * Tests whether a signed byte is not a UTF-8 continuation byte.
 */
package unnamed;

public abstract class Utf8Utils {

    public static boolean isNotContinuationByte(byte b) {
        // Continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes, so any value above -65
        // is not one.
        return b > -65;
    }

}

/*
 * Returns s with startOffset characters cut from the front and endOffset from the back.
 */
package unnamed;

public abstract class StringSlices {
    public static String slice(final int endOffset, final int startOffset, final String s) {
        return s.substring(startOffset, s.length() - endOffset);
    }
}

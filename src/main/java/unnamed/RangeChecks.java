/*
 * Throws IllegalArgumentException on every call, with all three values in the message, e.g.
 * "size=5 fromIndex=3 toIndex=2".
 */
package unnamed;

public final class RangeChecks {
    public static void checkRangeBounds(final long size,final long fromIndex,final long toIndex) {
        throw new IllegalArgumentException("size="+size+" fromIndex="+fromIndex+" toIndex="+toIndex);
    }
}

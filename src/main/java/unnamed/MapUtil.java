/*
 * Static helpers that size a hash map from an expected entry count and compare a map with another
 * object by entry sets.
 */
package unnamed;

import java.util.Map;

public abstract class MapUtil {
    public static int newHashCapacity(final int expectedSize) {
        if (expectedSize < 3) {
            Preconditions4.checkNonnegative(expectedSize, "expectedSize");
            return expectedSize + 1;
        }
        // Sizing targets a 0.75 load factor: 12 becomes ceil(16.0) = 16, and from 2^30 upward the
        // result saturates.
        return expectedSize < 1073741824
                ? (int) Math.ceil(expectedSize / 0.75)
                : Integer.MAX_VALUE;
    }

    public static boolean mapEquals(final Object thisObj, final Map thatObj) {
        if (thatObj == thisObj) {
            return true;
        }
        if (thisObj instanceof Map) {
            return thatObj.entrySet().equals(((Map) thisObj).entrySet());
        }
        return false;
    }
}

/*
 * Helpers for long arrays: joining several arrays in order and hashing one long value.
 */
package unnamed;

public abstract class LongArrays {
    public static long[] concat(long[]... arrays) {
        // The total is summed as a long so the int-size check can see an overflow, such as two
        // arrays of 2^30 elements.
        long total = 0;
        for (long[] array : arrays) {
            total += (long) array.length;
        }
        int length = (int) total;
        ArgumentChecks.check(total, "the total number of elements (%s) in the arrays must fit in an int", total == length);
        long[] result = new long[length];
        int position = 0;
        for (long[] array : arrays) {
            System.arraycopy(array, 0, result, position, array.length);
            position += array.length;
        }
        return result;
    }

    public static int hash(long value) {
        // Folds the high 32 bits into the low ones, like Long.hashCode.
        return (int) (value ^ (value >>> 32));
    }
}

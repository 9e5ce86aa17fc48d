/*
 * Computes a larger array capacity from the current one and the minimum needed, growing by about
 * half and capping at Integer.MAX_VALUE.
 */
package unnamed;

public abstract class ArrayGrowth {
    public static int newCapacity(int currentCapacity, int minCapacity) {
        if (minCapacity >= 0) {
            if (minCapacity <= currentCapacity) {
                return currentCapacity;
            }
            // Grow by half plus one, so 10 becomes 16 and a capacity of 0 still reaches 1.
            int newCapacity = currentCapacity + (currentCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                // If that is still short, jump to the power of two at or above the minimum:
                // current 10 and minimum 40 give highestOneBit(39) = 32, doubled to 64.
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            // A negative result means the int arithmetic overflowed, so the largest int is
            // returned instead.
            if (newCapacity < 0) {
                return Integer.MAX_VALUE;
            }
            return newCapacity;
        }
        // A negative minimum is treated as a count past Integer.MAX_VALUE.
        Preconditions2.fail("cannot store more than Integer.MAX_VALUE elements");
        return 0;
    }
}

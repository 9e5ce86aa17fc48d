/*
 * Holds two shared zero-length int arrays for callers to reuse.
 */
package unnamed;

public abstract class EmptyIntArrays {
    public static final int[] EMPTY_INTS = new int[]{};
    public static final int[] EMPTY_INT_ARRAY = new int[0];
}

/*
 * Per-instance scratch storage holding a four-int array and a StringBuilder.
 */
package unnamed;

public final class ScratchBuffers {
    public final int[] intBuffer = new int[4];
    public final StringBuilder textBuffer = new StringBuilder();
}

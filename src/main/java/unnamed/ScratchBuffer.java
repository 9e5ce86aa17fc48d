/*
 * Reusable scratch state: a string builder and a four-slot int array.
 */
package unnamed;

public final class ScratchBuffer {
  public final StringBuilder builder = new StringBuilder();
  public final int[] digits = new int[4];
}

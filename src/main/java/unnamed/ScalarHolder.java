/*
 * Mutable holder for a count, an index and a ratio.
 */
package unnamed;

public final class ScalarHolder {
  public int count;
  public int index;
  public float ratio;
}

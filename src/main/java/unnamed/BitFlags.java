/*
 * Checks whether j has the bit at position AccountTypeUtils.bitIndexOf(i) set.
 */
package unnamed;

public abstract class BitFlags {

  public static final boolean isBitSet(int i, int j) {
    return (j & bitOf(i)) != 0;
  }

  public static final int bitOf(int i) {
    return 1 << AccountTypeUtils.bitIndexOf(i);
  }
}

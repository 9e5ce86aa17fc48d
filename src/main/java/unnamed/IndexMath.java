/*
 * Linear index mapping: value 7, origin 2, scale 4 and offset 1 give (7 - 2) * 4 + 1 = 21.
 */
package unnamed;

public abstract class IndexMath {
    public static int computeIndex(int value, int origin, int scale, int offset) {
        return ((value - origin) * scale) + offset;
    }
}

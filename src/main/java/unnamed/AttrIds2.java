/*
 * Holds one fixed table of integer attribute identifiers, shared as a static array.
 */
package unnamed;

public abstract class AttrIds2 {
    public static final int[] ATTRS = {16842948, 16842987, 16842993, 2130969253, 2130969254, 2130969255, 2130969256,
            2130969257, 2130969485, 2130969945, 2130970051, 2130970066};
}

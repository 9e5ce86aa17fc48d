/*
 * Holds shared constant int arrays, one empty and one with two attribute IDs.
 */
package unnamed;

public abstract class Attrs {
    public final static int[] EMPTY_IDS = new int[0];
    public final static int[] THEME_ATTR_IDS = new int[] {
            2130969709,
            2130969756,
    };
}

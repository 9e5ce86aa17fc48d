/*
 * Holds a styleable array of three attribute resource ids.
 */
package unnamed;

public abstract class StyleableAttrs2 {
    public static final int[] attributeIds = {2130968797, 2130968998, 2130969954};
}

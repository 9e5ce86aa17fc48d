/*
 * Holds a fixed two-element int array of style attribute values.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] styleAttrs = {2130969412, 2130969953};
}

/*
 * Holds one static array of thirteen attribute ids in a fixed order.
 */
package unnamed;

public abstract class ThemeAttributes {
    public static final int[] THEME_ATTRIBUTE_IDS = {16843071, 16843072, 2130968805, 2130968806, 2130968807, 2130968809, 2130968810,
            2130968811, 2130969055, 2130969056, 2130969058, 2130969059, 2130969061};
}

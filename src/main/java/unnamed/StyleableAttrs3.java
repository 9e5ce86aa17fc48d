/*
 * Groups constant arrays of integer resource ids, two of which are empty.
 */
package unnamed;

public abstract class StyleableAttrs3 {

    public static final int[] ATTRS_MAIN = {
            16843173,
            16843551,
            16844359,
            2130968633,
            2130969472
    };

    /**
     * Eight consecutive ids; ATTRS_SECONDARY reuses the last two of them.
     */
    public static final int[] ATTRS_ITEMS = {
            2130969319,
            2130969320,
            2130969321,
            2130969322,
            2130969323,
            2130969324,
            2130969325,
            2130969326
    };

    public static final int[] ATTRS_EMPTY = {};

    /**
     * Adds one further id after the two it shares with ATTRS_ITEMS.
     */
    public static final int[] ATTRS_SECONDARY = {
            2130969325,
            2130969326,
            2130969328
    };

    public static final int[] ATTRS_NONE = {};

    /**
     * Its first id is also the first id of ATTRS_MAIN.
     */
    public static final int[] ATTRS_PAIR = {
            16843173,
            16844052
    };
}

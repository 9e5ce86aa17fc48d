package unnamed;

/**
 * Attribute ids for a styleable.
 */
public abstract class StyleableAttrs {
    /**
     * Ids must stay in ascending order because styled attribute values are indexed by position
     * here.
     */
    public static final int[] ATTRS = {16843071, 16843072, 2130969241, 2130969242, 2130969734};
}

/*
 * Immutable pair of a string value and an integer index, with shared constants "0" and "1" for
 * false and true values.
 */
package unnamed;

public final class TaggedValue implements BundleSerializable {
    public static final String VALUE_FALSE;
    public static final String VALUE_TRUE;
    public final int index;
    public final String value;

    static {
        // forces ThreadUtil's static initialisation
        String str = ThreadUtil.LABEL;
        VALUE_FALSE = "0";
        VALUE_TRUE = "1";
    }

    public TaggedValue(String value, int index) {
        this.value = value;
        this.index = index;
    }
}

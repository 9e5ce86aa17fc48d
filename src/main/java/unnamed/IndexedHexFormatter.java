package unnamed;

/**
 * Abstract class that provides the framework for formatters that append the hex digits of a
 * generic indexed hash to the builder
 */
public abstract class IndexedHexFormatter {

    public final kgi formatOptions;
    public final int index;

    public IndexedHexFormatter(kgi formatOptions, int index) {
        // Both checks stop construction, so null options or a negative index never yield an
        // instance.
        if (formatOptions == null) {
            Preconditions2.fail("format options cannot be null");
            throw null;
        }
        if (index < 0) {
            Preconditions2.fail(ErrorMessages.format(index, "invalid index: "));
            throw null;
        }
        this.index = index;
        this.formatOptions = formatOptions;
    }

    /**
     * Writes the subject's hashCode as hex. A null subject throws NullPointerException.
     */
    public void appendHashCode(fdi builder, Object byteSubject) {
        builder.a(byteSubject.hashCode(), tei.HEX, formatOptions);
    }
}

package unnamed;

/**
 * Applies the bit flag filter defined in the parameter over the parsed value.
 */
public final class FlagFilter implements FilterFunction {

    public final FieldConfig config;

    public FlagFilter(final FieldConfig config) {
        this.config = config;
    }

    /**
     * Passes the item through unless it is null, or flag 0x800 is set in the config and the item's
     * value is redacted.
     * @param itemRecord the value input parameter
     * @return the item, or null when it is filtered out
     */
    @Override
    public final Object apply(final Object itemRecord) {
        var item = (ItemRecord) itemRecord;
        // Null items are always dropped. With flags 0x801 a redacted value gives null, while with
        // flags 0x001 it is returned unchanged.
        if(!(item == null || (((config.flags & 0x800) > 0) && ProtoUtil.isRedacted(item.value)))) return item;
        return null;
    }
}

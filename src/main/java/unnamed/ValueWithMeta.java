/*
 * Holds a value together with its MetaInfo in two final fields.
 */
package unnamed;

public final class ValueWithMeta {

    public final Object value;

    public final MetaInfo meta;

    public ValueWithMeta(Object value, MetaInfo meta) {
        this.value = value;
        this.meta = meta;
    }
}

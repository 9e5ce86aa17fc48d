/*
 * Base type whose subclasses compute a size against a schema.
 */
package unnamed;

public abstract class MessageSize {
    /**
     * Transient, so Java serialization skips it.
     */
    protected transient int memoizedSize;

    public abstract int computeSize(Schema schema);
}

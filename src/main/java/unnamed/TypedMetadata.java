/*
 * Abstract closeable metadata record whose subclasses supply each field through the abstract
 * getters. The class initializer builds a FeatureSet from every ReadFeature value once, when the
 * class loads.
 */
package unnamed;

import java.io.Closeable;

public abstract class TypedMetadata implements Closeable {
    /**
     * Public and mutable; nothing in this class reads or changes it.
     */
    public int refCount;

    static {
        FeatureSet.of(ReadFeature.values());
    }

    public abstract MetadataPayload getPayload();

    public abstract String getName();

    public abstract double getScore();

    public abstract long getTimestamp();

    public abstract String getDescription();

    public abstract MetadataPayload getSecondary();

    public abstract MetadataType getType();

    public abstract MetadataValue getValue();
}

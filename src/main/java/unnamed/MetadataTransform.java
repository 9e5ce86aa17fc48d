/*
 * Value object wrapping a transform function that each instance creates for itself. Equality
 * compares that function by reference. Two separately constructed instances are therefore never
 * equal, and an instance equals only itself.
 */
package unnamed;

public final class MetadataTransform {
    public final MetadataTransformFunction transformFn;

    public MetadataTransform() {
        MetadataTransformFunction function = new MetadataTransformFunction();
        this.transformFn = function;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MetadataTransform)) {
            return false;
        }
        MetadataTransform other = (MetadataTransform) object;
        return this.transformFn == other.transformFn;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, because it hashes the same function object that equals compares.
        return this.transformFn.hashCode();
    }

    @Override
    public final String toString() {
        // past and future are fixed text here; no fields back them.
        return "MetadataTransform(past=0, future=0, transformFn=" + this.transformFn + ")";
    }
}

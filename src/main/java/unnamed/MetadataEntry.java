/*
 * Immutable pair of a string value and its EntryMetadata, compared by value. Both fields must be
 * non-null for equals and hashCode to work.
 */
package unnamed;

public final class MetadataEntry {

    public final String value;

    public final EntryMetadata metadata;

    public MetadataEntry(String value, EntryMetadata metadata) {
        this.value = value;
        this.metadata = metadata;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MetadataEntry) {
            MetadataEntry other = (MetadataEntry) obj;
            if (value.equals(other.value) && metadata.equals(other.metadata)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both operands come from the same two fields that equals compares, so equal entries
        // always hash alike; the multiply may overflow int, which only wraps.
        return (metadata.hashCode() ^ ((value.hashCode() ^ 1000003) * 1000003));
    }

    @Override
    public final String toString() {
        return "ImmutableEntry{value=" + value + ", metadata=" + metadata + "}";
    }
}

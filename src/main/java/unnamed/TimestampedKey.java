/*
 * Immutable key pairing a name with a long timestamp. Equality and hashing use both fields, and
 * toString is delegated to ObjectPrinter.
 */
package unnamed;

import java.util.Arrays;

public final class TimestampedKey {
    public final String name;
    public final long timestamp;

    public TimestampedKey(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !obj.getClass().equals(TimestampedKey.class)) {
            return false;
        }
        TimestampedKey other = (TimestampedKey) obj;
        String otherName = other.name;
        String ownName = this.name;
        // Names match by identity first, then by equals. Timestamps must be identical.
        return (ownName == otherName || ownName.equals(otherName)) && this.timestamp == other.timestamp;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys give equal hashes.
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(this.timestamp)});
    }

    @Override
    public final String toString() {
        return ObjectPrinter.INSTANCE.describe(this, false);
    }
}

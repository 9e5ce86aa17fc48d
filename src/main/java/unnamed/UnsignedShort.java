/*
 * Wraps a short read as unsigned: compareTo and toString mask with 65535, so (short) -1 is
 * compared as 65535 and prints as 65535, while equals and hashCode use the raw bits.
 */
package unnamed;

public final class UnsignedShort implements Comparable {
    public final short value;

    public UnsignedShort(short data) {
        this.value = data;
    }

    @Override
    public final int compareTo(Object other) {
        short otherValue = ((UnsignedShort) other).value;
        return IntrinsicsKt.compareInts(this.value & 65535, otherValue & 65535);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value & 65535);
    }

    @Override
    public final int hashCode() {
        // Hashing the raw short stays consistent with equals, since masking maps each raw value to
        // exactly one unsigned value.
        return Short.hashCode(this.value);
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof UnsignedShort) && this.value == ((UnsignedShort) other).value;
    }
}

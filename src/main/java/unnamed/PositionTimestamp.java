/*
 * Immutable pair of a time and a position with value equality; ZERO holds 0 for both.
 */
package unnamed;

public final class PositionTimestamp {
    public static final PositionTimestamp ZERO = new PositionTimestamp(0, 0);

    public final long timeUs;

    public final long position;

    public PositionTimestamp(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so null or any other type is unequal.
        if (obj != null && PositionTimestamp.class == obj.getClass()) {
            PositionTimestamp other = (PositionTimestamp) obj;
            if (this.timeUs == other.timeUs && this.position == other.position) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits before mixing, for example time 2 and position 5
        // give 2*31+5 = 67, and values that differ only in their high bits share a hash.
        return (((int) this.timeUs) * 31) + ((int) this.position);
    }

    @Override
    public final String toString() {
        return "[timeUs=" + this.timeUs + ", position=" + this.position + "]";
    }
}

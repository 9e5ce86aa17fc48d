package unnamed;

public abstract class SegmentUtils {

    /** Casts the value to a segment; reports an error for the closed marker. */
    public static final SegmentNode asSegment(Object value) {
        // Any value other than the closed marker is cast, so a non-segment throws
        // ClassCastException; the marker logs and yields null.
        if (value != SegmentConstants.CLOSED) {
            return (SegmentNode) value;
        }
        Logger6.error("Does not contain segment");
        return null;
    }

    /** Returns whether the value is the closed marker. */
    public static final boolean isSentinel(Object value) {
        return value == SegmentConstants.CLOSED;
    }
}

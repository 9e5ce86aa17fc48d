/*
 * Seek map for media that cannot be sought. It reports its duration and returns the same pair of
 * seek points for every requested time.
 */
package unnamed;

public class UnseekableSeekMap implements SeekIndex {
    public final long durationUs;
    public final SeekPointPair seekPoints;

    public UnseekableSeekMap(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        PositionTimestamp point;
        PositionTimestamp firstPoint;
        // Both points are one PositionTimestamp built from 0 and the start position. A zero start
        // reuses the shared ZERO constant instead.
        if (startPosition != 0L) {
            point = new PositionTimestamp(0L, startPosition);
            firstPoint = point;
        } else {
            point = PositionTimestamp.ZERO;
            firstPoint = point;
        }

        this.seekPoints = new SeekPointPair(firstPoint, point);
    }

    public UnseekableSeekMap(long durationUs) {
        this(durationUs, 0L);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    /**
     * timeUs is ignored.
     */
    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        return this.seekPoints;
    }

    @Override
    public final boolean isSeekable() {
        return false;
    }
}

/*
 * Extends the seek behaviour of ne3 with a duration and a first-frame offset supplied at
 * construction. Duration queries prefer that duration. A seek request at or past it gets one
 * computed point when the offset is known, and every other request goes to the parent's
 * getSeekPoints.
 */
package unnamed;

public final class SeekableDurationMap extends ne3 implements gec {
    public final long firstFrameOffset;
    public final long durationUs2;

    public SeekableDurationMap(final long firstFrameOffset, final long dataLength, final int blockSize, final int bitrate, final boolean vbr, final boolean seekTableValid,
            final long durationUs) {
        super(firstFrameOffset, dataLength, blockSize, bitrate, vbr, seekTableValid);
        this.durationUs2 = durationUs;
        this.firstFrameOffset = firstFrameOffset == -1L ? -1L : firstFrameOffset;
    }

    @Override
    public final long a() {
        return this.b;
    }

    @Override
    public final long c() {
        return this.firstFrameOffset;
    }

    @Override
    public final long d(long dataStart) {
        // Positions before b are clamped to 0, then multiplied by 8 and 1,000,000 and divided by
        // e; for example, b=100, e=128000 and dataStart=16100 give 16000*8*1000000/128000 =
        // 1000000.
        long magnitude = Math.max(0L, dataStart - this.b);
        return (magnitude << 3) * 1000000L / this.e;
    }

    @Override
    public final int e() {
        return this.e;
    }

    @Override
    public final long getDurationUs() {
        // When durationUs2 equals this constant, the value in f is returned instead.
        return this.durationUs2 != -9223372036854775807L ? this.durationUs2 : this.f;
    }

    @Override
    public final bec getSeekPoints(long durationUs) {
        long durationUs2 = this.durationUs2;
        // Requests earlier than the stored duration, or made when no duration is stored, use the
        // parent's lookup.
        if (durationUs2 == -9223372036854775807L || durationUs < durationUs2) {
            return super.getSeekPoints(durationUs);
        }

        long firstFrameOffset = this.firstFrameOffset;
        if (firstFrameOffset == -1L) {
            return super.getSeekPoints(durationUs);
        }

        long n = this.c;
        long startPosition = this.b;
        long max3 = Math.max(startPosition, firstFrameOffset - n);
        long timeUs = this.d(n + startPosition);
        // Both seek points are the same: the time is the stored duration minus d(c + b), floored
        // at 0, and the position is firstFrameOffset - c, raised to at least b.
        final eec seekPoint = new eec(Math.max(0L, durationUs2 - timeUs), max3);
        return new bec(seekPoint, seekPoint);
    }
}

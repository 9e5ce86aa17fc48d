/*
 * Maps times to positions and back by straight-line interpolation between neighbouring samples
 * held in two matching arrays. getSeekPoints searches the array stored in positionsUs with a
 * clamped time in milliseconds and reads the answer from timesUs. getTimeUs goes the other way and
 * converts the result with msToUs.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements SeekMap {
    public final long durationUs;
    public final long[] positionsUs;
    public final long[] timesUs;

    public InterpolatingSeekMap(long durationUs, long[] timesUs, long[] positionsUs) {
        this.timesUs = timesUs;
        this.positionsUs = positionsUs;
        // When durationUs equals -9223372036854775807L, the duration is taken from the last
        // element of positionsUs, converted with msToUs.
        this.durationUs = durationUs == -9223372036854775807L ? ThreadUtil.msToUs(positionsUs[positionsUs.length - 1]) : durationUs;
    }

    /**
     * Uses binarySearchFloor to find an index, then interpolates between to[index] and to[index +
     * 1]. For example, with from {0, 1000}, to {0, 5000}, value 250 and index 0, the fraction is
     * 0.25 and the result is 1250. Equal neighbours give a fraction of 0, which avoids dividing by
     * zero.
     */
    public static Pair interpolatePair(long value, long[] from, long[] to) {
        int index = ThreadUtil.binarySearchFloor(from, value, true);
        long fromStart = from[index];
        long toStart = to[index];
        int next = index + 1;
        if (next != from.length) {
            long fromEnd = from[next];
            double fraction = fromEnd == fromStart ? 0.0d : ((double) value - fromStart) / (fromEnd - fromStart);
            // The cast to long truncates toward zero, so 1250.9 would become 1250.
            long interpolated = ((long) (fraction * (to[next] - toStart))) + toStart;
            return Pair.create(Long.valueOf(value), Long.valueOf(interpolated));
        }
        // At the last sample the sample pair itself is returned rather than the input value, so
        // values past the end settle on the final point.
        return Pair.create(Long.valueOf(fromStart), Long.valueOf(toStart));
    }

    @Override // unnamed.SeekMap
    public final long getStartPosition() {
        return 0L;
    }

    @Override // unnamed.SeekMap
    public final long getEndPosition() {
        return -1L;
    }

    @Override // unnamed.SeekMap
    public final int getBitrate() {
        return -2147483647;
    }

    @Override // unnamed.SeekMap
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override // unnamed.SeekMap
    public final SeekPointPair getSeekPoints(long timeUs) {
        // The time is clamped to between 0 and the duration before usToMs, so out-of-range
        // requests land on the first or last sample.
        Pair pair = interpolatePair(ThreadUtil.usToMs(ThreadUtil.constrain(timeUs, 0L, this.durationUs)), this.positionsUs, this.timesUs);
        SeekPoint seekPoint = new SeekPoint(ThreadUtil.msToUs(((Long) pair.first).longValue()), ((Long) pair.second).longValue());
        // The single interpolated point serves as both ends of the pair.
        return new SeekPointPair(seekPoint, seekPoint);
    }

    @Override // unnamed.SeekMap
    public final long getTimeUs(long position) {
        return ThreadUtil.msToUs(((Long) interpolatePair(position, this.timesUs, this.positionsUs).second).longValue());
    }

    @Override // unnamed.SeekMap
    public final boolean isSeekable() {
        return true;
    }
}

/*
 * Seek map over a chunk index. A microsecond target is converted to the index's timescale and
 * searched in referenceTimes. The entry found comes back as one or two seek points, and
 * timeOffsetUs is added to each point's position.
 */
package unnamed;

public final class ChunkSeekMap implements SeekMapApi {
    public final ChunkIndex source;
    public final long timeOffsetUs;

    public ChunkSeekMap(ChunkIndex sidx, long timeOffsetUs) {
        this.source = sidx;
        this.timeOffsetUs = timeOffsetUs;
    }

    @Override // unnamed.SeekMapApi
    public final boolean isSeekable() {
        return true;
    }

    @Override // unnamed.SeekMapApi
    public final long getDurationUs() {
        return this.source.getDurationUs();
    }

    @Override // unnamed.SeekMapApi
    public final SeekPoints getSeekPoints(long timeUs) {
        ChunkIndex chunkIndex = this.source;
        ChunkTable chunkTable = chunkIndex.table;
        long[] referenceTimes = chunkTable.referenceTimes;
        long[] positions = chunkTable.positions;
        // Converts to timescale units: timescale 90000 and timeUs 2,000,000 give 180,000.
        long targetTimeMs = (chunkIndex.timescale * timeUs) / 1000000;
        // Before the search, the target is clamped to the range 0 to sampleCount - 1.
        int index = ThreadUtil.binarySearchFloor(referenceTimes, ThreadUtil.constrainValue(targetTimeMs, 0L, chunkIndex.sampleCount - 1), false);
        // Before the first entry the seek point falls back to time 0 at the offset
        long firstTimeUs = ((index == -1 ? 0L : referenceTimes[index]) * 1000000) / chunkIndex.timescale;
        // The entry time converts back with the same factor: entry 135,000 at timescale 90000 is
        // 1,500,000 microseconds.
        PositionTimestamp firstSeekPoint = new PositionTimestamp(firstTimeUs, (index == -1 ? 0L : positions[index]) + this.timeOffsetUs);
        // Returning a single point here keeps index + 1 below inside the arrays.
        if (firstTimeUs == timeUs || index == referenceTimes.length - 1) {
            return new SeekPoints(firstSeekPoint, firstSeekPoint);
        }
        int secondSeekPointIndex = index + 1;
        PositionTimestamp secondSeekPoint = new PositionTimestamp((referenceTimes[secondSeekPointIndex] * 1000000) / chunkIndex.timescale, positions[secondSeekPointIndex] + this.timeOffsetUs);
        return new SeekPoints(firstSeekPoint, secondSeekPoint);
    }
}

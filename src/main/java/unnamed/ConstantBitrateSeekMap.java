/*
 * Implements a media3 SeekMap for fixed-bitrate streams, converting between byte offsets and
 * microseconds linearly. The constructor derives the data length and duration once from the start
 * and end positions. getSeekPoints turns a target time into a block-aligned byte position, clamps
 * it inside the data and reports that position's exact time. When the target falls between two
 * blocks, it also returns the following block.
 */
package unnamed;

import androidx.media3.extractor.SeekPoint;
import androidx.media3.extractor.SeekMap;

public class ConstantBitrateSeekMap implements SeekMap {
    public final long dataLength;
    public final long durationUs;
    public final long endPosition;
    public final boolean estimated;
    public final int bitrate;
    public final int blockSize;
    public final long startPosition;
    public final boolean seekWithoutLength;

    public ConstantBitrateSeekMap(long endPosition, long startPosition, int bitrate, int blockSize, boolean seekWithoutLength, boolean estimated) {
        this.endPosition = endPosition;
        this.startPosition = startPosition;
        // A block size of -1 is treated as 1, so alignment leaves positions unchanged.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;
        this.seekWithoutLength = seekWithoutLength;
        this.estimated = estimated;
        if (endPosition == -1) {
            dataLength = -1L;
            // With an unknown end, the length stays -1 and the duration is Long.MIN_VALUE + 1,
            // media3's unset-time marker.
            durationUs = -9223372036854775807L;
        } else {
            long length = endPosition - startPosition;
            dataLength = length;
            // For example, 1,000,000 bytes at 128,000 bit/s gives 1,000,000 * 8 * 1,000,000 /
            // 128,000 = 62,500,000 µs; a negative length counts as 0.
            durationUs = (Math.max(0L, length) * 8 * 1000000L) / bitrate;
        }
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isEstimated() {
        return this.estimated;
    }

    @Override
    public final boolean isSeekable() {
        return this.dataLength != -1 || this.seekWithoutLength;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (this.dataLength != -1 || this.seekWithoutLength) {
            long targetPosition = (this.bitrate * timeUs) / 8000000;
            int i = this.blockSize;
            // For example, 10 s at 128,000 bit/s targets 160,000 bytes; with a block size of 417
            // this rounds down to 383 * 417 = 159,711.
            long alignedPosition = (targetPosition / i) * i;
            long length = this.dataLength;
            if (length != -1) {
                // With a known length, the seek lands no later than one block before the end of
                // the data.
                alignedPosition = Math.min(alignedPosition, length - i);
            }
            long seekPosition = this.startPosition + Math.max(alignedPosition, 0L);
            long seekTimeUs = (Math.max(0L, seekPosition - this.startPosition) * 8 * 1000000L) / this.bitrate;
            SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
            // If the aligned point is earlier than the request and the next block still starts
            // before endPosition, that block becomes the second point, so the caller can pick
            // either side.
            if (this.dataLength != -1 && seekTimeUs < timeUs) {
                long nextPosition = seekPosition + this.blockSize;
                if (nextPosition < this.endPosition) {
                    long nextOffset = Math.max(0L, nextPosition - this.startPosition);
                    return new SeekPoints(seekPoint, new SeekPoint((nextOffset * 8000000) / this.bitrate, nextPosition));
                }
            }
            return new SeekPoints(seekPoint, seekPoint);
        }
        // When the stream is not seekable, every request maps to time 0 at the start position.
        long position = this.startPosition;
        SeekPoint seekPoint = new SeekPoint(0L, position);
        return new SeekPoints(seekPoint, seekPoint);
    }
}

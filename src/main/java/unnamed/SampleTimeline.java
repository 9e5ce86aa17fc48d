/*
 * Keeps an audio stream's frame format, frame count and padding, and derives the playable duration
 * in microseconds from them.
 */
package unnamed;

public final class SampleTimeline {
    public final AudioFrameHeader format;
    public final long sampleCount;
    public final int leadingPadding;
    public final int trailingPadding;

    public SampleTimeline(AudioFrameHeader format, long sampleCount, long dataSize, long[] sampleOffsetsUs, FrameIndex indexes, int leadingPadding, int trailingPadding) {
        // The header is copied field by field into a new object, so changes to the caller's header
        // later do not affect this timeline.
        AudioFrameHeader format2 = new AudioFrameHeader();
        format2.version = format.version;
        format2.mimeType = format.mimeType;
        format2.frameSize = format.frameSize;
        format2.sampleRate = format.sampleRate;
        format2.channels = format.channels;
        format2.bitrate = format.bitrate;
        format2.samplesPerFrame = format.samplesPerFrame;
        this.format = format2;
        this.sampleCount = sampleCount;
        this.leadingPadding = leadingPadding;
        this.trailingPadding = trailingPadding;
    }

    public long getDurationUs() {
        long count = this.sampleCount;
        // A count of -1 or 0 returns -9223372036854775807 instead of a duration.
        if (count == -1 || count == 0) {
            return -9223372036854775807L;
        }
        // The total is frames times samplesPerFrame; for example, 100 frames of 1152 samples give
        // 115200. Padding is subtracted only when neither value is -1: with 576 and 1152 of
        // padding, 113472 remain.
        long startTimeUs = count * this.format.samplesPerFrame;
        if (this.leadingPadding != -1 && this.trailingPadding != -1) {
            startTimeUs -= (long) (this.leadingPadding + this.trailingPadding);
        }
        // The index of the last sample (total minus 1) is converted using the sample rate, and a
        // total of zero or less returns the same value as an empty stream.
        if (startTimeUs > 0) {
            return ThreadUtil.samplesToDurationUs(this.format.sampleRate, startTimeUs - 1);
        }
        return -9223372036854775807L;
    }
}

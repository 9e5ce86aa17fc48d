package unnamed;

import java.math.RoundingMode;

public final class SeekableWavTrack implements SeekableTrack {

    public final AudioFormatInfo format;
    public final int samplesPerFrame;
    public final long dataStart;
    /** Number of whole frames between the data start and end. */
    public final long frameCount;
    /** Duration of all frames in microseconds. */
    public final long durationUs;

    /**
     * @param format          audio format of the data
     * @param samplesPerFrame samples per frame
     * @param dataStart       file offset of the first data byte
     * @param dataEnd         file offset one past the last data byte
     */
    public SeekableWavTrack(final AudioFormatInfo format, final int samplesPerFrame,
                            final long dataStart, final long dataEnd) {
        this.format = format;
        this.samplesPerFrame = samplesPerFrame;
        this.dataStart = dataStart;
        // Trailing bytes short of a whole frame are dropped: 1003 data bytes at 4 bytes per frame
        // give 250 frames.
        this.frameCount = (dataEnd - dataStart) / format.bytesPerFrame;
        this.durationUs = framesToUs(frameCount);
    }

    /**
     * Rounds down. At 44100 Hz with 1 sample per frame, 44100 frames give 1,000,000 µs and 1 frame
     * gives 22 µs.
     */
    public long framesToUs(final long frames) {
        return MathUtil.scale(
                frames * (long) samplesPerFrame, 1_000_000L, format.sampleRate, RoundingMode.DOWN);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    /** Picks the frame at or before timeUs; when timeUs lies past it, the next frame is the second point. */
    @Override
    public SeekPoints getSeekPoints(final long timeUs) {
        // Times before the start map to frame 0, and times past the end map to the last frame.
        final long frame = MathUtil.clamp(
                format.sampleRate * timeUs / ((long) samplesPerFrame * 1_000_000L),
                0L, frameCount - 1L);
        final int align = format.bytesPerFrame;
        final long seekTimeUs = framesToUs(frame);
        final SeekPoint p1 = new SeekPoint(seekTimeUs, dataStart + frame * align);
        // A second, later point is offered only when timeUs falls strictly between frames and a
        // next frame exists.
        if (seekTimeUs < timeUs && frame != frameCount - 1) {
            final long f2 = frame + 1;
            return new SeekPoints(p1, new SeekPoint(framesToUs(f2), dataStart + f2 * align));
        }
        return new SeekPoints(p1, p1);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }
}

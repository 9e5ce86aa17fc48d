package unnamed;

/**
 * Tracks the byte positions, time and keyframe flag of the sample being written, and hands them to
 * a TrackOutputSink. writeMetadata emits only when a time is set and the start and end positions
 * differ.
 */
public final class SampleMetadataWriter {

    public long endPosition;
    public boolean isStarted;
    public int pendingCount;
    public long lastTimeUs;
    public boolean isWriting;
    public boolean hasPendingSample;
    public boolean isLive;
    public boolean isFinished;
    public boolean hasOutput;
    public long startPosition;
    public long timeUs;
    public boolean isKeyframe;
    public final TrackOutputSink output;

    public SampleMetadataWriter (TrackOutputSink output) {
        this.output = output;
    }

    public final void writeMetadata (int flags) {
        // -9223372036854775807L marks an unset sample time
        if (this.timeUs != -9223372036854775807L && this.endPosition != this.startPosition) {
            int isKeyframe = this.isKeyframe ? 1 : 0;
            // Size is end minus start, cast to int; start 100 and end 350 give 250. The keyframe
            // flag is passed as 1 or 0.
            long size = this.endPosition - this.startPosition;
            this.output.sampleMetadata(this.timeUs, isKeyframe, (int) size, flags, null);
        }
    }
}

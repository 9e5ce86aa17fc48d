/*
 * Tracks state across chunks of a NAL byte stream and emits sample metadata to a TrackOutputSink.
 * readNalHeader sets isKeyframe from a pending payload byte, and outputSample later reads that
 * flag along with the stored times.
 */
package unnamed;

public final class NalUnitReader {
    public final TrackOutputSink output;
    public long sampleTimeUs;
    public int nalType;
    public long lastTimestampUs;
    public boolean sawIdr;
    public boolean payloadPending;
    public int payloadOffset;
    public boolean isKeyframe;

    public NalUnitReader(TrackOutputSink trackOutputSink) {
        this.output = trackOutputSink;
    }

    public final void readNalHeader(int i, int i2, byte[] bArr) {
        if (this.payloadPending) {
            // Maps the pending payload byte into this chunk. For example, payloadOffset 0, i 10
            // and i2 20 read bArr[11], and a top two bits of 00 mark a keyframe.
            int i4 = i + 1 - this.payloadOffset;
            if (i4 < i2) {
                this.isKeyframe = ((bArr[i4] & 192) >> 6) == 0;
                this.payloadPending = false;
            } else {
                // If the byte lies past this chunk, the chunk's length is added to the offset so
                // the next chunk resolves it.
                this.payloadOffset = (i2 - i) + this.payloadOffset;
            }
        }
    }

    public final void outputSample(int i, long j, boolean z) {
        // Requires sampleTimeUs to have been set to something other than Long.MIN_VALUE + 1.
        AssertUtil.checkState(this.sampleTimeUs != -9223372036854775807L);
        int nalType = this.nalType;
        boolean bVar = nalType == 182;
        if (bVar && z && this.sawIdr) {
            // The size is the distance from the previous recorded position, truncated to int.
            int size = (int) (j - this.lastTimestampUs);
            int flags = this.isKeyframe ? 1 : 0;
            long j2 = this.sampleTimeUs;
            this.output.sampleMetadata(j2, flags, size, i, null);
        }
        // Type 179 leaves the previous position in place for the next size calculation.
        if (nalType != 179) {
            this.lastTimestampUs = j;
        }
    }
}

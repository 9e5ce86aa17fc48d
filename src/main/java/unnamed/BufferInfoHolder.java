package unnamed;

import android.media.MediaCodec;

public final class BufferInfoHolder {
    public final int trackIndex;
    public final int bufferIndex;
    public final long presentationTimeUs;
    public final int flags;

    public BufferInfoHolder(int trackIndex, int bufferIndex, MediaCodec.BufferInfo info) {
        this.trackIndex = trackIndex;
        this.bufferIndex = bufferIndex;
        this.presentationTimeUs = info.presentationTimeUs;
        this.flags = info.flags;
    }
}

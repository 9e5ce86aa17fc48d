package unnamed;

import android.media.MediaCodec;

import androidx.media3.muxer.BufferInfo;

import java.nio.ByteBuffer;

/**
 * A copy of one encoded sample waiting in FragmentedMp4Writer, so the codec's buffer can be given
 * back at once.
 */
public final class QueuedSample {
    public final ByteBuffer data;
    public final BufferInfo info;
    public final long timeUs;
    public final int size;
    public final boolean aacLc;

    public QueuedSample(ByteBuffer sampleData, MediaCodec.BufferInfo bufferInfo, boolean aacLc) {
        ByteBuffer source = sampleData.duplicate();
        source.position(bufferInfo.offset);
        source.limit(bufferInfo.offset + bufferInfo.size);
        this.data = ByteBuffer.allocateDirect(bufferInfo.size);
        this.data.put(source);
        this.data.flip();
        this.timeUs = bufferInfo.presentationTimeUs;
        this.size = bufferInfo.size;
        this.info = new BufferInfo(bufferInfo.presentationTimeUs, bufferInfo.size, bufferInfo.flags);
        this.aacLc = aacLc;
    }
}

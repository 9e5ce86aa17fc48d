package unnamed;

import android.media.MediaCodec;

/** Represents an encoded frame with its data and metadata. */
public final class EncodedFrame {
    public final byte[] data;
    public final MediaCodec.BufferInfo bufferInfo;

    /**
     * Both references are stored as given. The array is not copied, so later writes by the caller
     * show here.
     */
    public EncodedFrame(byte[] data, MediaCodec.BufferInfo bufferInfo) {
        this.data = data;
        this.bufferInfo = bufferInfo;
    }
}

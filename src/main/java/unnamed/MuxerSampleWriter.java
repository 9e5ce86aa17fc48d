package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Helper class to write samples to a {@link MediaMuxer}.
 *
 * <p>Once started, samples are written using the muxer's API, otherwise we hold the samples in
 * memory until they are ready to be written.
 */
public final class MuxerSampleWriter {

    public final MuxerListener listener;
    public final MediaMuxer muxer;
    /**
     * Holds a list of pending sample metadata, describing samples in {@link #buffer}, in the order
     * they were queued.
     */
    public final ArrayList<BufferInfoHolder> pendingSamples;

    public MediaFormat videoFormat;

    public MediaFormat audioFormat;

    /**
     * The pending samples to write once all tracks are initialized.
     */
    public ByteBuffer buffer;

    public boolean started;
    public int videoTrack;
    public int audioTrack;

    public MuxerSampleWriter(MediaMuxer muxer, MuxerListener listener) {
        this.muxer = muxer;
        this.listener = listener;
        this.pendingSamples = new ArrayList<>();
    }


    /**
     * AccountTypeUtils.indexOf maps the track type to 0 for audio and 1 for video. Any other value
     * reaches Checks.unreachable().
     */
    public final void setTrackFormat(int trackType, MediaFormat format) {
        switch (AccountTypeUtils.indexOf(trackType)) {
            case 0:
                audioFormat = format;
                break;
            case 1:
                videoFormat = format;
                break;
            default:
                Checks.unreachable();
                break;
        }
    }

    /**
     * Before started is set, samples are copied into buffer and their metadata is appended to
     * pendingSamples in arrival order. Once started, samples go straight to the muxer.
     */
    public final void writeSample(
            int trackType, ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        if (started) {
            int trackIndex;
            switch (AccountTypeUtils.indexOf(trackType)) {
                case 0:
                    trackIndex = audioTrack;
                    break;
                case 1:
                    trackIndex = videoTrack;
                    break;
                default:
                    Checks.unreachable();
                    return;
            }
            muxer.writeSampleData(trackIndex, data, bufferInfo);
            return;
        }

        // Limits data to the sample's own bytes so put() copies exactly bufferInfo.size bytes.
        // Example: offset 16 and size 100 give position 16 and limit 116.
        data.limit(bufferInfo.offset + bufferInfo.size);
        data.position(bufferInfo.offset);
        if (buffer == null) {
            // Allocated on the first queued sample as 65,536 direct bytes in native order. It is
            // never reallocated, so put() throws BufferOverflowException once queued bytes would
            // pass that size.
            buffer = ByteBuffer.allocateDirect(BUFFER_SIZE).order(ByteOrder.nativeOrder());
        }
        buffer.put(data);
        BufferInfoHolder bufferInfoHolder = new BufferInfoHolder(trackType, bufferInfo.size, bufferInfo);
        pendingSamples.add(bufferInfoHolder);
    }

    private static final int BUFFER_SIZE = 64 * (1 << 10); // 64 KiB
}

/*
 * Image handle that copies the buffer, frame source, transform metadata, start time and tag from a
 * HardwareBufferFrame when it is constructed, so it does not keep a reference to the frame object
 * itself.
 */
package unnamed;

import android.hardware.HardwareBuffer;

public final class HardwareBufferImage implements HardwareImage {
    public final HardwareBuffer hardwareBuffer;
    public final Object tag;
    public final FrameSource frameSource;
    public final ImageMetadata transform;
    public final long startTimeUs;

    public HardwareBufferImage(HardwareBufferFrame hardwareBufferFrame) {
        this.hardwareBuffer = hardwareBufferFrame.buffer;
        this.frameSource = hardwareBufferFrame.frameSource;
        this.transform = hardwareBufferFrame.transform;
        this.startTimeUs = hardwareBufferFrame.startTimeUs;
        this.tag = hardwareBufferFrame.tag;
    }
}

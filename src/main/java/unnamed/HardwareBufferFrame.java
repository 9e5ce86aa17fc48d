/*
 * Holds a hardware buffer together with its frame source, transform, start time and tag. One
 * constructor fills in defaults, and the other copies every field from a HardwareBufferImage.
 */
package unnamed;

import android.hardware.HardwareBuffer;

public final class HardwareBufferFrame {
    
    public final HardwareBuffer buffer;
    public kv5 frameSource;
    public FrameTransform transform;
    public long startTimeUs;
    public Object tag;
    
    public HardwareBufferFrame(final HardwareBuffer buffer) {
        this.buffer = buffer;
        this.frameSource = new kv5(new FrameSourceConfig());
        this.transform = FrameTransforms.DEFAULT;
        // Marks the start time as not yet set
        this.startTimeUs = -9223372036854775807L;
    }

    public HardwareBufferFrame(final HardwareBufferImage hardwareBufferImage) {
        this.buffer = hardwareBufferImage.hardwareBuffer;
        this.frameSource = hardwareBufferImage.frameSource;
        this.transform = hardwareBufferImage.transform;
        this.startTimeUs = hardwareBufferImage.startTimeUs;
        this.tag = hardwareBufferImage.tag;
    }
}

/*
 * Subclass of SampleBase that adds nothing and passes all eight constructor arguments unchanged to
 * the superclass.
 */
package unnamed;

public final class TimedFrameSample extends SampleBase {
    public TimedFrameSample(ClockSource timeSource, SeekMap tracks, long samplePosition, long inputBufferSize, long timeUs, long outputBufferSize, long startUs, int streamFlag) {
        super(timeSource, tracks, samplePosition, inputBufferSize, timeUs, outputBufferSize, startUs, streamFlag);
    }
}

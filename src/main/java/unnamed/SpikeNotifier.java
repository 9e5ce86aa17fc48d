package unnamed;

/**
 * Reports a road jolt to the detector's callback, on the main thread, unless the detector has stopped
 * meanwhile.
 */
public final class SpikeNotifier implements Runnable {
    public final MotionDetector detector;
    public final float magnitude;

    public SpikeNotifier(MotionDetector detector, float magnitude) {
        this.detector = detector;
        this.magnitude = magnitude;
    }

    @Override
    public final void run() {
        if (detector.listening && !detector.released && detector.callback != null) {
            detector.callback.onIncident("ROAD_JOLT", magnitude);
        }
    }
}

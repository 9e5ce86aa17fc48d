package unnamed;

/**
 * Reports an impact to the detector's callback, on the main thread, unless the detector has stopped
 * meanwhile.
 */
public final class ImpactNotifier implements Runnable {
    public final MotionDetector detector;
    public final float magnitude;

    public ImpactNotifier(MotionDetector detector, float magnitude) {
        this.detector = detector;
        this.magnitude = magnitude;
    }

    @Override
    public final void run() {
        if (detector.listening && !detector.released && detector.callback != null) {
            detector.callback.onIncident("IMPACT", magnitude);
        }
    }
}

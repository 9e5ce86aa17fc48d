package unnamed;

/**
 * Reports hard braking to the detector's callback, on the main thread, unless the detector has stopped
 * meanwhile.
 */
public final class HardBrakeNotifier implements Runnable {
    public final MotionDetector detector;
    public final float deceleration;

    public HardBrakeNotifier(MotionDetector detector, float deceleration) {
        this.detector = detector;
        this.deceleration = deceleration;
    }

    @Override
    public final void run() {
        if (detector.listening && !detector.released && detector.callback != null) {
            detector.callback.onIncident("HARD_BRAKE", deceleration);
        }
    }
}

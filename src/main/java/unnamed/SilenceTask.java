package unnamed;

/**
 * Stops the alarm sounding on the camera.
 */
public final class SilenceTask implements Runnable {
    public final BabyMonitorFragment fragment;

    public SilenceTask(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.sendRemoteAction("BVR_SECURITY_ALARM_STOP");
    }
}

package unnamed;

/** Runs the "BabyCaptureImage" action on the owner. */
public final class BabyCaptureRunnable implements Runnable {
    public final BabyMonitorFragment owner;

    /**
     * The fragment stays referenced for as long as this runnable is.
     */
    public BabyCaptureRunnable(BabyMonitorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.sendRemoteAction("BabyCaptureImage");
    }
}

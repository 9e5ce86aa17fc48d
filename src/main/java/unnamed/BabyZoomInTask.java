/*
 * Runnable that, when run, asks the held fragment to send the "BabyZoomIn" security command.
 */
package unnamed;

public final class BabyZoomInTask implements Runnable {
    public final BabyMonitorFragment target;

    public BabyZoomInTask(BabyMonitorFragment target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.sendSecurityCommand("BabyZoomIn");
    }
}

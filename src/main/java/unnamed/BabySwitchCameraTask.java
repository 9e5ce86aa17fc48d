/*
 * Runnable that has the host baby monitor fragment send the "BabySwitchCamera" security command
 * each time it runs.
 */
package unnamed;

public final class BabySwitchCameraTask implements Runnable {
    public final BabyMonitorFragment host;

    public BabySwitchCameraTask(BabyMonitorFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        BabyMonitorFragment host = this.host;
        host.sendSecurityCommand("BabySwitchCamera");
    }
}

package unnamed;

/**
 * After pairing, Nearby discovery starts again under the new room, so the camera shows as paired
 * and can be connected.
 */
public final class ConnectAfterPairTask implements Runnable {
    public final BabyMonitorFragment fragment;
    public final LanDiscovery discovery;

    public ConnectAfterPairTask(BabyMonitorFragment fragment, LanDiscovery discovery) {
        this.fragment = fragment;
        this.discovery = discovery;
    }

    @Override
    public final void run() {
        if (fragment.isAdded() && fragment.lanClient == discovery) {
            fragment.connectLan(true);
        }
    }
}

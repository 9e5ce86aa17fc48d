package unnamed;

/**
 * A Baby Monitor service went away: it is forgotten and the screen drops the device.
 */
public final class ServiceLostTask implements Runnable {
    public final LanDiscoveryListener listener;
    public final String serviceName;

    public ServiceLostTask(LanDiscoveryListener listener, String serviceName) {
        this.listener = listener;
        this.serviceName = serviceName;
    }

    @Override
    public final void run() {
        LanDiscovery discovery = listener.owner;
        discovery.resolvedServices.remove(serviceName);
        if (!discovery.stopped) {
            discovery.callback.onPeerRemoved(serviceName);
        }
    }
}

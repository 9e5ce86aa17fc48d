package unnamed;

import android.net.nsd.NsdServiceInfo;

/**
 * A Baby Monitor service appeared: it is remembered and queued for address lookup.
 */
public final class ServiceFoundTask implements Runnable {
    public final LanDiscoveryListener listener;
    public final String serviceName;
    public final NsdServiceInfo info;

    public ServiceFoundTask(LanDiscoveryListener listener, String serviceName, NsdServiceInfo info) {
        this.listener = listener;
        this.serviceName = serviceName;
        this.info = info;
    }

    @Override
    public final void run() {
        LanDiscovery discovery = listener.owner;
        if (discovery.stopped) return;
        discovery.resolvedServices.put(serviceName, info);
        discovery.enqueueService(info);
    }
}

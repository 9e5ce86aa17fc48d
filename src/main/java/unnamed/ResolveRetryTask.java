package unnamed;

import android.net.nsd.NsdServiceInfo;

/**
 * Queues a service again whose address could not be looked up, while it is still known.
 */
public final class ResolveRetryTask implements Runnable {
    public final LanDiscovery discovery;
    public final String serviceName;

    public ResolveRetryTask(LanDiscovery discovery, String serviceName) {
        this.discovery = discovery;
        this.serviceName = serviceName;
    }

    @Override
    public final void run() {
        Object info = discovery.resolvedServices.get(serviceName);
        if (info instanceof NsdServiceInfo) {
            discovery.enqueueService((NsdServiceInfo) info);
        }
    }
}

package unnamed;

import android.net.nsd.NsdServiceInfo;

/**
 * A service's address is known: the screen gets the device, marked paired when it advertises
 * this room's pairing key, and the next service is looked up.
 */
public final class ServiceResolvedTask implements Runnable {
    public final LanResolveListener listener;
    public final String serviceName;
    public final NsdServiceInfo info;

    public ServiceResolvedTask(LanResolveListener listener, String serviceName, NsdServiceInfo info) {
        this.listener = listener;
        this.serviceName = serviceName;
        this.info = info;
    }

    @Override
    public final void run() {
        LanDiscovery discovery = listener.discovery;
        discovery.resolving = false;
        if (discovery.stopped) return;
        if (discovery.resolvedServices.containsKey(serviceName)) {
            String role = LanDiscovery.getAttribute(info, "role");
            int kind = "camera".equals(role) ? 1 : "monitor".equals(role) ? 2 : 0;
            String pair = LanDiscovery.getAttribute(info, "pair");
            boolean paired = !discovery.pairingKey.isEmpty() && discovery.pairingKey.equals(pair);
            if (kind != 0 && info.getHost() != null) {
                discovery.callback.onPeerUpdated(new NearbyDevice(serviceName, info.getHost(), info.getPort(), kind, paired, true));
            }
        }
        discovery.resolveNext();
    }
}

package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.net.InetAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Turns mDNS services on the local network into RTSP candidates: an RTSP service at its own port,
 * ONVIF and HTTP cameras at port 554.
 */
public final class ServiceListener implements NsdManager.DiscoveryListener {
    public final AtomicBoolean cancelled;
    public final NsdManager nsd;
    public final LanAddress lanAddress;
    public final ConcurrentHashMap found;
    public final FragmentHost host;

    public ServiceListener(AtomicBoolean cancelled, NsdManager nsd, LanAddress lanAddress, ConcurrentHashMap found,
            FragmentHost host) {
        this.cancelled = cancelled;
        this.nsd = nsd;
        this.lanAddress = lanAddress;
        this.found = found;
        this.host = host;
    }

    @Override
    public final void onServiceFound(NsdServiceInfo service) {
        if (cancelled.get()) {
            return;
        }
        try {
            nsd.resolveService(service, new NsdManager.ResolveListener() {
                @Override
                public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                }

                @Override
                public void onServiceResolved(NsdServiceInfo info) {
                    InetAddress address = info.getHost();
                    if (cancelled.get() || address == null) {
                        return;
                    }
                    boolean rtsp = info.getServiceType() != null && info.getServiceType().contains("_rtsp");
                    int port = rtsp && info.getPort() > 0 ? info.getPort() : 554;
                    String ip = address.getHostAddress();
                    if (found.putIfAbsent(ip + ":" + port, new CandidateAddress(ip, port, info.getServiceName())) == null) {
                        host.status("Found " + info.getServiceName() + " at " + ip);
                    }
                }
            });
        } catch (RuntimeException ignored) {
            // Another resolve is running; the service is found again by the port probe.
        }
    }

    @Override
    public final void onDiscoveryStarted(String serviceType) {
    }

    @Override
    public final void onDiscoveryStopped(String serviceType) {
    }

    @Override
    public final void onServiceLost(NsdServiceInfo service) {
    }

    @Override
    public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
    }

    @Override
    public final void onStopDiscoveryFailed(String serviceType, int errorCode) {
    }
}

/*
 * Receives NSD discovery callbacks for a LanDiscovery owner and passes results to the owner's
 * handler as ServiceFoundTask and ServiceLostTask posts, so they are handled on that handler's
 * thread. Found services are filtered; lost ones are posted unfiltered.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

public final class LanDiscoveryListener implements NsdManager.DiscoveryListener {
    public final LanDiscovery owner;

    public LanDiscoveryListener(LanDiscovery owner) {
        this.owner = owner;
    }

    @Override
    public final void onDiscoveryStarted(String serviceType) {
        // A start callback can arrive after the owner was stopped; discovery is then stopped at
        // once, and a failure there is only logged.
        if (this.owner.stopped) {
            try {
                this.owner.nsdManager.stopServiceDiscovery((NsdManager.DiscoveryListener)this);
            } catch (Exception e) {
                Log.w("BvrLanDiscovery", "Late NSD discovery stop", (Throwable)e);
            }
        }
    }

    @Override
    public final void onDiscoveryStopped(String serviceType) {
    }

    @Override
    public final void onServiceFound(NsdServiceInfo info) {
        String serviceName = info == null ? "" : info.getServiceName();
        if (!this.owner.stopped) {
            // Names must start with "BVR-" and differ from the owner's own name; mode 1 also drops
            // "BVR-camera-" names and mode 2 drops "BVR-monitor-" ones. For example, in mode 1
            // "BVR-monitor-x" is posted and "BVR-camera-x" is not. A null info gives an empty
            // name, which fails the prefix test.
            if (serviceName.startsWith("BVR-") && !serviceName.equals(this.owner.serviceName)) {
                if (this.owner.mode == 1 && serviceName.startsWith("BVR-camera-")) {
                    return;
                }

                if (this.owner.mode == 2 && serviceName.startsWith("BVR-monitor-")) {
                    return;
                }

                this.owner.handler.post(new ServiceFoundTask(this, serviceName, info));
            }

        }
    }

    @Override
    public final void onServiceLost(NsdServiceInfo info) {
        String serviceName = info == null ? "" : info.getServiceName();
        this.owner.handler.post(new ServiceLostTask(this, serviceName));
    }

    @Override
    public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
        this.owner.logWarning("Discovery failed: " + errorCode);
    }

    @Override
    public final void onStopDiscoveryFailed(String serviceType, int errorCode) {
        Log.w("BvrLanDiscovery", "Stop discovery: " + errorCode);
    }
}

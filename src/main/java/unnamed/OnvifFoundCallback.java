package unnamed;

import java.util.Set;

/**
 * Reports each ONVIF device once and remembers its address for the RTSP check.
 */
public final class OnvifFoundCallback {
    public final Set<String> hosts;
    public final OnvifProbeConfig config;
    public final OnvifDiscoveryCallback listener;

    public OnvifFoundCallback(Set<String> hosts, OnvifProbeConfig config, OnvifDiscoveryCallback listener) {
        this.hosts = hosts;
        this.config = config;
        this.listener = listener;
    }

    public final void onFound(String host, String name) {
        synchronized (hosts) {
            if (!hosts.add(host)) {
                return;
            }
        }
        listener.onCameraFound(host, name, true);
    }
}

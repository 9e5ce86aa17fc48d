package unnamed;

import java.util.Set;

/**
 * Reports an ONVIF device whose RTSP port answered.
 */
public final class RtspFoundCallback {
    public final Set<String> hosts;
    public final OnvifProbeConfig config;
    public final OnvifDiscoveryCallback listener;

    public RtspFoundCallback(Set<String> hosts, OnvifProbeConfig config, OnvifDiscoveryCallback listener) {
        this.hosts = hosts;
        this.config = config;
        this.listener = listener;
    }

    public final void onFound(String host, int port) {
        listener.onCameraFound(host, "RTSP camera (port " + port + ")", false);
    }
}

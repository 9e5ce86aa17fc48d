package unnamed;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * A camera found by the port scan of one host, handed to the fragment on its main thread. Results
 * of an earlier search, or that arrive after the search stopped, are dropped.
 */
public final class CameraDetectedEvent implements Runnable {
    public final RtspPreferencesFragment fragment;
    public final int sessionId;
    public final String host;
    public final int port;
    public final String label;
    public final String reason;
    public final String mjpegUrl;
    public final IndexLabelPair mjpegStream;
    public final String model;
    public final boolean reolinkOpen;
    public final boolean rtspLikeOpen;
    public final boolean rtspOpen;
    public final boolean onvifOpen;
    public final String otherPorts;

    public CameraDetectedEvent(RtspPreferencesFragment fragment, int sessionId, String host, int port, String label,
            String reason, String mjpegUrl, IndexLabelPair mjpegStream, String model, boolean reolinkOpen,
            boolean rtspLikeOpen, boolean rtspOpen, boolean onvifOpen, String otherPorts) {
        this.fragment = fragment;
        this.sessionId = sessionId;
        this.host = host;
        this.port = port;
        this.label = label;
        this.reason = reason;
        this.mjpegUrl = mjpegUrl;
        this.mjpegStream = mjpegStream;
        this.model = model;
        this.reolinkOpen = reolinkOpen;
        this.rtspLikeOpen = rtspLikeOpen;
        this.rtspOpen = rtspOpen;
        this.onvifOpen = onvifOpen;
        this.otherPorts = otherPorts;
    }

    @Override
    public final void run() {
        if (!fragment.isScanActive || sessionId != fragment.discoveryGeneration || !fragment.isAdded()) {
            return;
        }
        CameraDevice device = new CameraDevice(port, host, label, reason, mjpegUrl);
        // The scan tested these three ports, so each gets a definite open or closed state.
        device.rtspOpen = rtspOpen;
        device.onvifOpen = onvifOpen;
        device.reolinkOpen = reolinkOpen;
        device.otherPorts = otherPorts.isEmpty() ? null : otherPorts;
        fragment.mergeDiscoveredDevice(device);
    }
}

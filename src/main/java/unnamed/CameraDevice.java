package unnamed;

/**
 * A network camera found on the local network. Each port flag is null while not tested, true when
 * the port answered and false when it did not; sources lists the discovery methods that found it.
 */
public final class CameraDevice {
    public int port;
    public final String host;
    public String label;
    public String sources;
    public String streamUrl;
    public Boolean rtspOpen;
    public Boolean onvifOpen;
    public Boolean reolinkOpen;
    public String otherPorts;

    public CameraDevice(int port, String host, String label, String sources, String streamUrl) {
        this.port = port;
        this.host = host;
        this.label = label;
        this.sources = sources;
        this.streamUrl = streamUrl;
    }
}

package unnamed;

/**
 * What the ONVIF search uses: the stored camera login (null when none) and the RTSP ports to check.
 */
public final class OnvifProbeConfig {
    public String username;
    public String password;
    public int[] ports;
}

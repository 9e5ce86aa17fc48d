package unnamed;

import java.net.InetAddress;

/**
 * A Baby Monitor device found on the local network: its advertised "BVR-" name, address and
 * pairing port, its kind (1 camera, 2 viewer), whether it advertises the pairing key of this
 * device's room, and whether it is reachable now.
 */
public final class NearbyDevice {
    public final String name;
    public final InetAddress address;
    public final String ip;
    public final int port;
    public final int kind;
    public final boolean paired;
    public final boolean connected;

    public NearbyDevice(String name, InetAddress address, int port, int kind, boolean paired, boolean connected) {
        this.name = name;
        this.address = address;
        this.ip = address == null ? "" : address.getHostAddress();
        this.port = port;
        this.kind = kind;
        this.paired = paired;
        this.connected = connected;
    }
}

package unnamed;

/**
 * A device remembered from an earlier Nearby pairing: its "BVR-" name, last address and role
 * (1 camera, 2 viewer).
 */
public final class SavedPeer {
    public final String name;
    public final String ip;
    public final int role;

    public SavedPeer(String name, String ip, int role) {
        this.name = name;
        this.ip = ip;
        this.role = role;
    }
}

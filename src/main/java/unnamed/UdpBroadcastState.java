package unnamed;

import java.net.DatagramSocket;

/**
 * State of the UDP broadcast listener of MainActivitywifi2: its flags, thread and socket, and the
 * parent unit last heard from.
 */
public final class UdpBroadcastState {
    public volatile boolean started = false;
    public volatile boolean running = false;
    public Thread listenerThread;
    public DatagramSocket socket;
    public volatile String parentAddress;
}

package unnamed;

import java.net.Socket;

/**
 * Holds the socket of the current Wi-Fi Direct link, so command writers can reach the peer.
 */
public abstract class TuplesKt {
    /** The connected socket, or null while no peer is connected. */
    public static Socket socket;

    public static Socket getSocket() {
        return socket;
    }
}

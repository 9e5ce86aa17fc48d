package unnamed;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Runs one LAN signalling session on the channel's worker: the camera side waits for the viewer
 * on the signalling port, the viewer side connects to the camera's address. The session ends when
 * the socket closes, and the channel may then be started again.
 */
public final class LanSessionTask implements Runnable {
    /**
     * The TCP port both sides use for LAN signalling.
     */
    public static final int PORT = 47653;

    public final LanSignalingChannel channel;
    public final boolean server;
    public final String endpoint;

    public LanSessionTask(LanSignalingChannel channel, boolean server, String endpoint) {
        this.channel = channel;
        this.server = server;
        this.endpoint = endpoint;
    }

    @Override
    public final void run() {
        LanSignalingChannel c = channel;
        try {
            Socket socket;
            if (server) {
                ServerSocket serverSocket = new ServerSocket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(PORT));
                c.serverSocket = serverSocket;
                try {
                    socket = serverSocket.accept();
                } finally {
                    serverSocket.close();
                    c.serverSocket = null;
                }
            } else {
                if (endpoint == null || endpoint.trim().isEmpty()) {
                    c.owner.onError("No camera address for local Wi-Fi");
                    return;
                }
                socket = new Socket();
                socket.connect(new InetSocketAddress(endpoint.trim(), PORT), 10000);
            }
            c.runSession(socket, server);
        } catch (Exception e) {
            if (!c.closed) {
                c.owner.onError("LAN session: " + e);
            }
        } finally {
            c.close();
            c.starting.set(false);
        }
    }
}

package unnamed;

import android.util.Log;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionException;

/**
 * Takes the pairing connections of nearby viewers on the advertised port, each on a pool thread,
 * until discovery stops and the socket is closed.
 */
public final class ServerAcceptTask implements Runnable {
    public final LanDiscovery discovery;

    public ServerAcceptTask(LanDiscovery discovery) {
        this.discovery = discovery;
    }

    @Override
    public final void run() {
        LanDiscovery d = discovery;
        ServerSocket server = d.serverSocket;
        while (!d.stopped && server != null && !server.isClosed()) {
            Socket socket;
            try {
                socket = server.accept();
            } catch (Exception e) {
                if (!d.stopped) {
                    Log.w("BvrLanDiscovery", "Pair accept failed", e);
                }
                return;
            }
            try {
                d.threadPool.execute(new LanPairRequestHandler(d, socket));
            } catch (RejectedExecutionException e) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

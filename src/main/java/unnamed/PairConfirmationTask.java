package unnamed;

import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Asks the camera screen whether to let the nearby viewer in; the first answer is handed to the
 * waiting pairing connection.
 */
public final class PairConfirmationTask implements Runnable {
    public final LanDiscovery discovery;
    public final CountDownLatch latch;
    public final Socket client;
    public final AtomicBoolean finished;
    public final String[] result;

    public PairConfirmationTask(LanDiscovery discovery, CountDownLatch latch, Socket client, AtomicBoolean finished, String[] result) {
        this.discovery = discovery;
        this.latch = latch;
        this.client = client;
        this.finished = finished;
        this.result = result;
    }

    @Override
    public final void run() {
        if (discovery.stopped) {
            latch.countDown();
            return;
        }
        String requester = client.getInetAddress() == null ? "unknown" : client.getInetAddress().getHostAddress();
        discovery.callback.onPairRequest(requester, room -> {
            if (finished.compareAndSet(false, true)) {
                result[0] = room;
                latch.countDown();
            }
        });
    }
}

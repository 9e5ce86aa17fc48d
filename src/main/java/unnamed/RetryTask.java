package unnamed;

/**
 * Sets the signalling connection up again for the same client, unless it was closed or replaced
 * meanwhile.
 */
public final class RetryTask implements Runnable {
    public final SignallingManager manager;
    public final long generation;

    public RetryTask(SignallingManager manager, long generation) {
        this.manager = manager;
        this.generation = generation;
    }

    @Override
    public final void run() {
        SignallingManager m = manager;
        WebRtcClient client;
        int attempts;
        synchronized (m) {
            if (m.pendingTimeout != this || m.generation != generation) return;
            m.pendingTimeout = null;
            client = m.callback;
            attempts = m.attempts;
        }
        if (client != null && client.sessionActive) {
            m.initSignalling(client);
            // initSignalling closes the old socket, which resets the counter; the count goes on.
            m.attempts = attempts;
        }
    }
}

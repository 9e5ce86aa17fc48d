package unnamed;

/**
 * Posted by startPlayback: if the attempt with this token has shown no first frame after the
 * startup timeout, playback falls back to the next endpoint.
 */
public final class StartupTimeoutTask implements Runnable {
    public final RtspPlayer player;
    public final int token;

    public StartupTimeoutTask(RtspPlayer player, int token) {
        this.player = player;
        this.token = token;
    }

    @Override
    public final void run() {
        RtspPlayer p = this.player;
        // A later start or a release changed generation, so this attempt is no longer current.
        if (p.released || this.token != p.generation || p.recordPending) {
            return;
        }
        p.retryWithFallback("startup timeout");
    }
}

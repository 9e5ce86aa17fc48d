package unnamed;

/**
 * Posted on a player error: falls back only if the failed attempt is still the current one.
 */
public final class RtspRetryRunnable implements Runnable {
    public final RtspPlayerListener listener;
    public final int endpointIndex;
    public final int generation;

    public RtspRetryRunnable(RtspPlayerListener listener, int endpointIndex, int generation) {
        this.listener = listener;
        this.endpointIndex = endpointIndex;
        this.generation = generation;
    }

    @Override
    public final void run() {
        RtspPlayer player = this.listener.player;
        if (player.currentIndex != this.endpointIndex || player.generation != this.generation) {
            return;
        }
        player.retryWithFallback("player error");
    }
}

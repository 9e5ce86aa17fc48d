package unnamed;

/**
 * Hands a discovery problem to the screen on the main thread.
 */
public final class LogWarningTask implements Runnable {
    public final LanDiscovery discovery;
    public final String message;

    public LogWarningTask(LanDiscovery discovery, String message) {
        this.discovery = discovery;
        this.message = message;
    }

    @Override
    public final void run() {
        if (!discovery.stopped) {
            discovery.callback.onError(message);
        }
    }
}

package unnamed;

/**
 * Moves the wizard on from the unused-app permissions page.
 */
public final class ContinueAction implements Runnable {
    public final ActivityHost host;

    public ContinueAction(ActivityHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (host.callback != null) {
            host.callback.onPageFinished();
        }
    }
}

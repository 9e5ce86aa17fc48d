package unnamed;

/**
 * Holds the screen's place in uiHandler's queue: the screen removes it when its view goes, and
 * nothing is posted with it, so its run has nothing to do.
 */
public final class DeferredUiTask implements Runnable {
    @Override
    public final void run() {
    }
}

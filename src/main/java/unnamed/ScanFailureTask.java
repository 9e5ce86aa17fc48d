package unnamed;

/**
 * Ends a check for unfinished recordings that failed: nothing is offered.
 */
public final class ScanFailureTask implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final int scanId;

    public ScanFailureTask(BvrMediaBrowserFragment fragment, int scanId) {
        this.fragment = fragment;
        this.scanId = scanId;
    }

    @Override
    public final void run() {
        fragment.scanActive = false;
        fragment.onPendingScanResult(scanId, null);
    }
}

package unnamed;

/**
 * Ends a check for unfinished recordings that was dropped because a recording started meanwhile: nothing is offered.
 */
public final class ScanSkipTask implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final int scanId;

    public ScanSkipTask(BvrMediaBrowserFragment fragment, int scanId) {
        this.fragment = fragment;
        this.scanId = scanId;
    }

    @Override
    public final void run() {
        fragment.scanActive = false;
        fragment.onPendingScanResult(scanId, null);
    }
}

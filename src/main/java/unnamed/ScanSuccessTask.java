package unnamed;

/**
 * Hands a finished check for unfinished recordings to the media browser.
 */
public final class ScanSuccessTask implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final int scanId;
    public final ScanResult result;

    public ScanSuccessTask(BvrMediaBrowserFragment fragment, int scanId, ScanResult result) {
        this.fragment = fragment;
        this.scanId = scanId;
        this.result = result;
    }

    @Override
    public final void run() {
        fragment.scanActive = false;
        fragment.onPendingScanResult(scanId, result);
    }
}

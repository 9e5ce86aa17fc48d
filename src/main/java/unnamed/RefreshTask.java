package unnamed;

/**
 * Refreshes the viewer's tiles from Drive and posts itself again after the interval, so polling
 * continues until onStop removes it.
 */
public final class RefreshTask implements Runnable {
    public final GoogleDriveViewerFragment fragment;
    public final long intervalMs;

    public RefreshTask(GoogleDriveViewerFragment fragment, long intervalMs) {
        this.fragment = fragment;
        this.intervalMs = intervalMs;
    }

    @Override
    public final void run() {
        fragment.restartAdapter();
        fragment.handler.postDelayed(this, intervalMs);
    }
}

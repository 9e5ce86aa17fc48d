/*
 * Runnable that reports a pending scan result to the media browser fragment, passing the stored
 * count and a null second argument.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class StopTask implements Runnable {
    public final BvrMediaBrowserFragment owner;
    public final int reason;

    public StopTask(BvrMediaBrowserFragment owner, int fileCount) {
        this.owner = owner;
        this.reason = fileCount;
    }

    @Override
    public final void run() {
        ExecutorService executorService = BvrMediaBrowserFragment.sharedExecutor;
        owner.onPendingScanResult(this.reason, null);
    }
}

/*
 * Runnable that scrolls the media browser fragment's list to a stored position, limited to the
 * last recording as counted when it runs.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.ExecutorService;

public final class ScrollToPositionTask implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final int position;

    public ScrollToPositionTask(BvrMediaBrowserFragment bvrMediaBrowserFragment, int i) {
        this.fragment = bvrMediaBrowserFragment;
        this.position = i;
    }

    @Override
    public final void run() {
        ExecutorService executorService = BvrMediaBrowserFragment.BACKGROUND_EXECUTOR;
        RecyclerView recyclerView = this.fragment.recyclerView;
        // The upper bound is size - 1, but never below 0. Example: position 10 with 4 recordings
        // scrolls to 3, and an empty list scrolls to 0. A negative position passes through
        // unchanged.
        recyclerView.scrollToPosition(Math.min(this.position, Math.max(0, this.fragment.allRecordings.size() - 1)));
    }
}

/*
 * Runnable that holds a StaggeredGridLayoutManager and calls its Q0 method when run, so the call
 * can be posted for later.
 */
package unnamed;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class LayoutInvalidateRunnable implements Runnable {
    public final StaggeredGridLayoutManager layoutManager;

    public LayoutInvalidateRunnable(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void run() {
        layoutManager.Q0();
    }
}

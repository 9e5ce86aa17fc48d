/*
 * Runnable that calls refreshViewer on the stored media viewer activity, so the refresh can be
 * posted to run later.
 */
package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class MediaViewerRefreshTask2 implements Runnable {
    public final BvrMediaViewerActivity activity;

    public MediaViewerRefreshTask2(BvrMediaViewerActivity bvrMediaViewerActivity) {
        this.activity = bvrMediaViewerActivity;
    }

    @Override
    public final void run() {
        int i = BvrMediaViewerActivity.DEFAULT_VALUE;
        this.activity.refreshViewer();
    }
}

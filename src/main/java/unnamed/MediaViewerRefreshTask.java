/*
 * Runnable that, when run, calls loadViewerBanner on the BvrMediaViewerActivity it holds.
 */
package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class MediaViewerRefreshTask implements Runnable {
    public final BvrMediaViewerActivity activity;

    public MediaViewerRefreshTask(BvrMediaViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = BvrMediaViewerActivity.DEFAULT_VALUE;
        activity.loadViewerBanner();
    }
}

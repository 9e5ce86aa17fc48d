package unnamed;

import android.util.Log;

/**
 * Scrolls the top filter row back to its start once it holds a new group's filters.
 */
public final class TopBarUpdater implements Runnable {
    public final CameraFragment fragment;

    public TopBarUpdater(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            fragment.topScrollView.scrollTo(0, 0);
            fragment.updateFilterPanelVisibility();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "top filter row update failed", e);
        }
    }
}

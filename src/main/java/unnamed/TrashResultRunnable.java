/*
 * Reports the result of moving a video to trash back to the media viewer, and does nothing once
 * the activity is finishing or destroyed.
 */
package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class TrashResultRunnable implements Runnable {

    public final BvrMediaViewerActivity activity;
    public final boolean success;
    public final String path;

    public TrashResultRunnable(BvrMediaViewerActivity activity, boolean success, String path) {
        this.activity = activity;
        this.success = success;
        this.path = path;
    }

    @Override
    public final void run() {

        BvrMediaViewerActivity activity = this.activity;
        boolean success = this.success;
        String path = this.path;

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // On failure the current item is reloaded. On success the deleted path becomes
            // selectedIdentity and currentIndex is reset to -1 before the list reloads.
            if (!success) {
                activity.showToast("Could not delete video");
                activity.loadCurrentItem();
            } else {
                activity.selectedIdentity = path;
                activity.currentIndex = -1;
                activity.reloadItems();
                activity.showToast("Moved to Trash");
            }
        }

    }
}

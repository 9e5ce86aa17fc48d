package unnamed;

import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

/**
 * Tries again to fit the crop frame to the video once the player has its size.
 */
public final class CropBoundsRetryRunnable implements Runnable {
    public final VideoCropActivity activity;

    public CropBoundsRetryRunnable(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            new CropBoundsUpdater(activity).run();
        }
    }
}

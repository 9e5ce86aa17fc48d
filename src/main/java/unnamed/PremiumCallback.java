package unnamed;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.PremiumSnapshot;

/**
 * Hands each premium snapshot to the main screen, on its UI thread, while the screen is alive.
 */
public final class PremiumCallback implements PremiumListener {
    public final GalleryActivity galleryActivity;

    public PremiumCallback(GalleryActivity galleryActivity) {
        this.galleryActivity = galleryActivity;
    }

    @Override
    public final void onPremiumSnapshot(PremiumSnapshot snapshot) {
        GalleryActivity activity = this.galleryActivity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new SnapshotRunnable(activity, snapshot));
        }
    }
}

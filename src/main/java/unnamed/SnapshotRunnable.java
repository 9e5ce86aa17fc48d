package unnamed;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.PremiumSnapshot;

/**
 * Applies one premium snapshot to the main screen.
 */
public final class SnapshotRunnable implements Runnable {
    public final GalleryActivity activity;
    public final PremiumSnapshot snapshot;

    public SnapshotRunnable(GalleryActivity activity, PremiumSnapshot snapshot) {
        this.activity = activity;
        this.snapshot = snapshot;
    }

    @Override
    public final void run() {
        this.activity.applyPremiumSnapshot(this.snapshot);
    }
}

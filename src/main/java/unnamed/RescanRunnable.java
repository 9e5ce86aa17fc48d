package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

/**
 * Reads the Trash again after a restore or delete.
 */
public final class RescanRunnable implements Runnable {
    public final BvrTrashActivity activity;

    public RescanRunnable(BvrTrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) activity.startScan();
    }
}

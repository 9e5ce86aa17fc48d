package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

/**
 * Tells how an export ended.
 */
public final class ExportResultTask implements Runnable {
    public final BvrMediaViewerActivity activity;
    public final String message;

    public ExportResultTask(BvrMediaViewerActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if (activity.isActive()) activity.showToast(message);
    }
}

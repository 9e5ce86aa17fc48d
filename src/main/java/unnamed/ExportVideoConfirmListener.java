package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

/**
 * "Export" in the media viewer: copies the internal video to Movies off the main thread.
 */
public final class ExportVideoConfirmListener implements DialogInterface.OnClickListener {
    public final BvrMediaViewerActivity activity;
    public final MediaItem item;

    public ExportVideoConfirmListener(BvrMediaViewerActivity activity, MediaItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showToast("Exporting...");
        new Thread(new ExportVideoTask(activity, item), "BVR-Export-Video").start();
    }
}

/*
 * Click handler that prepares the viewer's current item for sharing on a background thread named
 * BVR-Prepare-Video-Share. It shows a toast and returns when no item is selected or
 * trashInProgress is already set.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class MediaViewerShareClickListener implements View.OnClickListener {
    public final BvrMediaViewerActivity bvrMediaViewerActivity;

    public MediaViewerShareClickListener(BvrMediaViewerActivity bvrMediaViewerActivity) {
        this.bvrMediaViewerActivity = bvrMediaViewerActivity;
    }

    @Override
    public final void onClick(View v) {
        MediaItem item = bvrMediaViewerActivity.getCurrentItem();
        if (item == null) {
            bvrMediaViewerActivity.showToast("No video selected");
            return;
        }

        if (bvrMediaViewerActivity.trashInProgress) {
            bvrMediaViewerActivity.showToast("Preparing video for sharing...");
            return;
        }

        // The flag is set on the UI thread before the thread starts, so a second tap during
        // preparation gets the toast instead of starting a second PrepareShareTask.
        bvrMediaViewerActivity.trashInProgress = true;
        new Thread(new PrepareShareTask(bvrMediaViewerActivity, false, item),
                "BVR-Prepare-Video-Share").start();
    }
}

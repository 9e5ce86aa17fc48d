package unnamed;

import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

/**
 * Shows the crop export's progress every 300 ms while it runs.
 */
public final class ExportProgressUpdater implements Runnable {
    public final VideoCropActivity activity;

    public ExportProgressUpdater(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VideoCropActivity a = activity;
        if (!a.exporting || a.transformer == null) return;
        if (a.transformer.getProgress(a.progressHolder) == 2) {
            a.progressBar.setIndeterminate(false);
            a.progressBar.setProgress(a.progressHolder.progress);
        } else {
            a.progressBar.setIndeterminate(true);
        }
        a.progressBar.postDelayed(this, 300L);
    }
}

/*
 * Handles the export button of BvrVideoFilterActivity. When no export is running or finished, it
 * asks for confirmation in a dialog whose title and message depend on slow-motion mode, and passes
 * Export to SlowMoExportClickListener.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class VideoFilterExportClickListener implements View.OnClickListener {
    public final BvrVideoFilterActivity activity;
    public VideoFilterExportClickListener(BvrVideoFilterActivity bvrVideoFilterActivity) {
        this.activity = bvrVideoFilterActivity;
    }

    @Override
    public final void onClick(View v) {
        BvrVideoFilterActivity activity = this.activity;
        // Clicks during a running transform or after an export finishes do nothing.
        if (!activity.transformerRunning && !activity.exportFinished) {
            // If getSpeedFactor returns 4, the message reads "Create a 4× slow-motion video at 30
            // FPS?".
            String message = activity.slowMotionEnabled ? "Create a " + activity.getSpeedFactor() + "\u00d7 slow-motion video at 30 FPS?" : "Create a new edited MP4?";
            AlertDialogBuilder builder = new AlertDialogBuilder(activity, 0).setTitle(activity.slowMotionEnabled ? "Export Slow Motion" : "Export edited video");
            builder.params.message = message;
            // The same listener handles Export in both modes.
            builder.setPositiveButton("Export", new SlowMoExportClickListener(activity));
            builder.setNegativeButton(android.R.string.cancel, null).show();
        }
    }
}

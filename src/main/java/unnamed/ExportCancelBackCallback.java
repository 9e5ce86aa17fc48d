/*
 * Handles back presses on the video filter screen according to the activity's export flags. Once
 * the export has finished, it only shows a saving toast and keeps the user on the screen. When no
 * transform is running, it disables itself and re-dispatches the back press, so normal navigation
 * happens. While an export runs, it cancels the Transformer, deletes the temp file, clears the
 * field and turns the export controls off. It reads and writes the activity's fields directly.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.media3.transformer.Transformer;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class ExportCancelBackCallback extends OnBackPressedCallback {
    public final BvrVideoFilterActivity activity;

    public ExportCancelBackCallback(BvrVideoFilterActivity activity) {
        // Enabled from the start, so it intercepts back presses until it disables itself.
        super(true);
        this.activity = activity;
    }

    @Override // unnamed.OnBackPressedCallback
    public final void handleOnBackPressed() {
        if (this.activity.exportFinished) {
            Toast.makeText(this.activity, "Saving video...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!this.activity.transformerRunning) {
            // Disabling first is required; otherwise the re-dispatched back press would reach this
            // callback again and loop.
            setEnabled(false);
            this.activity.getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        BvrVideoFilterActivity exportingActivity = this.activity;
        if (exportingActivity.transformerRunning) {
            // Clearing the flag first means a second back press takes the navigation path instead
            // of cancelling again.
            exportingActivity.transformerRunning = false;
            Transformer transformer = exportingActivity.transformer;
            if (transformer != null) {
                try {
                    transformer.cancel();
                } catch (RuntimeException e) {
                    // A failed cancel is only logged, so the temp file cleanup below still runs.
                    Log.w("BvrVideoFilter", "Could not cancel export", e);
                }
            }
            BvrVideoFilterActivity.deleteTempFile(exportingActivity.tempFile);
            exportingActivity.tempFile = null;
            exportingActivity.setExportControlsEnabled(false);
            Toast.makeText(exportingActivity, "Export cancelled", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Completes an export in BvrVideoFilterActivity. It first resets the export flag and disables the
 * controls, and hands any error to onExportFailed. Otherwise it returns the saved file's path, URI
 * and name, plus the slow-motion settings, to the caller with RESULT_OK. It then shows a toast and
 * finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class SaveResultRunnable implements Runnable {
    public final BvrVideoFilterActivity activity;
    public final Throwable error;
    public final MediaFileInfo result;

    public SaveResultRunnable(BvrVideoFilterActivity bvrVideoFilterActivity, Throwable th, MediaFileInfo mediaFileInfo) {
        this.activity = bvrVideoFilterActivity;
        this.error = th;
        this.result = mediaFileInfo;
    }

    @Override
    public final void run() {
        this.activity.exportFinished = false;
        this.activity.setExportControlsEnabled(false);
        Throwable th = this.error;
        if (th != null) {
            this.activity.onExportFailed(th);
            return;
        }
        // A finishing or destroyed activity gets no result and no toast, but the state reset above
        // has already happened.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("OutputFile", this.result.file != null ? this.result.file.getAbsolutePath() : null);
        intent.putExtra("OutputUri", this.result.uri != null ? this.result.uri.toString() : null);
        intent.putExtra("OutputName", this.result.name);
        intent.putExtra("SlowMotion", this.activity.slowMotionEnabled);
        // Without slow motion, the factor is reported as 1.
        intent.putExtra("SlowMotionFactor", this.activity.slowMotionEnabled ? this.activity.getSpeedFactor() : 1);
        if (this.result.uri != null) {
            // The URI is also set as the intent data with read permission granted, so the
            // receiving app can open the file.
            intent.setData(this.result.uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        this.activity.setResult(Activity.RESULT_OK, intent);
        Toast.makeText(this.activity, this.activity.slowMotionEnabled ? "Slow-motion video saved" : "Edited video saved", Toast.LENGTH_LONG).show();
        this.activity.finish();
    }
}

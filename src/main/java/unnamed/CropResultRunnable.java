package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

import java.io.File;

/**
 * Delivers a saved crop back to the caller of VideoCropActivity, or reports why it failed. The
 * work file is removed either way.
 */
public final class CropResultRunnable implements Runnable {
    public final VideoCropActivity activity;
    public final Throwable error;
    public final File file;
    public final TrimResult result;

    public CropResultRunnable(VideoCropActivity activity, Throwable error, File file, TrimResult result) {
        this.activity = activity;
        this.error = error;
        this.file = file;
        this.result = result;
    }

    @Override
    public final void run() {
        VideoCropActivity a = activity;
        a.cancelled = false;
        if (error != null) {
            a.onExportFailed(error);
            return;
        }
        VideoCropActivity.deleteQuietly(file);
        if (a.tempFile == file) a.tempFile = null;
        if (a.isFinishing() || a.isDestroyed()) return;
        a.setExporting(false);
        Intent data = new Intent();
        data.putExtra("CroppedName", result.name);
        data.putExtra("CroppedUri", result.uri != null ? result.uri.toString() : null);
        data.putExtra("CroppedFileName", result.file != null ? result.file.getAbsolutePath() : null);
        a.setResult(VideoCropActivity.RESULT_OK, data);
        Toast.makeText(a, "Cropped video saved", Toast.LENGTH_LONG).show();
        a.finish();
    }
}

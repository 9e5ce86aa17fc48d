package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

import java.io.File;
import java.io.IOException;

/**
 * Publishes the cropped work file beside the source (or where the source allows) and returns the
 * new video to the caller.
 */
public final class CropSaveTask implements Runnable {
    public final VideoCropActivity activity;
    public final File output;

    public CropSaveTask(VideoCropActivity activity, File output) {
        this.activity = activity;
        this.output = output;
    }

    @Override
    public final void run() {
        VideoCropActivity a = activity;
        TrimResult published = null;
        Throwable error = null;
        try {
            published = a.publishCrop(output);
            if (published == null) throw new IOException("Could not save the cropped video");
        } catch (Throwable t) {
            error = t;
        }
        TrimResult result = published;
        Throwable failure = error;
        a.runOnUiThread(() -> {
            a.cancelled = false;
            if (failure != null) {
                a.onExportFailed(failure);
                return;
            }
            VideoCropActivity.deleteQuietly(output);
            if (a.isFinishing() || a.isDestroyed()) return;
            a.setExporting(false);
            Intent data = new Intent();
            data.putExtra("CroppedName", result.name);
            data.putExtra("CroppedUri", result.uri != null ? result.uri.toString() : null);
            data.putExtra("CroppedFileName", result.file != null ? result.file.getAbsolutePath() : null);
            a.setResult(VideoCropActivity.RESULT_OK, data);
            Toast.makeText(a, "Cropped video saved", Toast.LENGTH_LONG).show();
            a.finish();
        });
    }
}

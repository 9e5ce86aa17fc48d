package unnamed;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

import java.io.File;
import java.io.IOException;

/**
 * The end of a crop export: a non-empty work file is published off the main thread, anything else
 * counts as a failure.
 */
public final class CropExportListener implements Transformer.Listener {
    public final VideoCropActivity activity;

    public CropExportListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult result) {
        VideoCropActivity a = activity;
        a.exporting = false;
        a.progressBar.removeCallbacks(a.progressUpdater);
        File output = a.tempFile;
        if (output == null || !output.isFile() || output.length() <= 0L) {
            a.onExportFailed(new IOException("Crop output is empty"));
            return;
        }
        // Set while the crop is saved, so back and cancel wait for it.
        a.cancelled = true;
        a.executor.execute(new CropSaveTask(a, output));
    }

    @Override
    public final void onError(Composition composition, ExportResult result, ExportException error) {
        activity.onExportFailed(error);
    }
}

package unnamed;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

import java.io.File;
import java.io.IOException;

public final class VideoExportListener implements Transformer.Listener {

    public final BvrVideoFilterActivity activity;
    public final File outputFile;

    public VideoExportListener(BvrVideoFilterActivity activity, File outputFile) {
        this.activity = activity;
        this.outputFile = outputFile;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult result) {
        BvrVideoFilterActivity activity = this.activity;
        File outputFile = this.outputFile;
        if (!activity.exporting) {
            BvrVideoFilterActivity.deleteQuietly(outputFile);
            return;
        }
        activity.exporting = false;
        if (!outputFile.isFile() || outputFile.length() <= 0L) {
            BvrVideoFilterActivity.deleteQuietly(outputFile);
            activity.showError(new IOException("Video export is empty"));
            return;
        }
        activity.saving = true;
        activity.setBusy(true);
        try {
            activity.saveExecutor.execute(new ExportSaveTask(activity, outputFile));
        } catch (RuntimeException e) {
            activity.saving = false;
            BvrVideoFilterActivity.deleteQuietly(outputFile);
            activity.pendingOutput = null;
            activity.showError(e);
        }
    }

    @Override
    public final void onError(Composition composition, ExportResult result, ExportException e) {
        if (!activity.exporting) {
            return;
        }
        activity.exporting = false;
        BvrVideoFilterActivity.deleteQuietly(outputFile);
        if (activity.pendingOutput == outputFile) {
            activity.pendingOutput = null;
        }
        activity.showError(e);
    }
}

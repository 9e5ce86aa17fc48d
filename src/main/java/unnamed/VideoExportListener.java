/*
 * Handles the end of a media3 Transformer export for the video filter activity. The activity's
 * transformerRunning flag gates both callbacks; a completion that arrives after it was cleared
 * only deletes the output. A non-empty output goes to the activity's export executor as a
 * SaveVideoTask. An empty output, a rejected task or an export error deletes the file and reports
 * the failure.
 */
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
        // With the flag already cleared, the output file is deleted and nothing is reported.
        if (!activity.transformerRunning) {
            BvrVideoFilterActivity.deleteTempFile(outputFile);
            return;
        }
        activity.transformerRunning = false;
        // A missing or zero-length file counts as a failure even though Transformer reported
        // completion.
        if (!outputFile.isFile() || outputFile.length() <= 0L) {
            BvrVideoFilterActivity.deleteTempFile(outputFile);
            activity.onExportFailed(new IOException("Video export is empty"));
            return;
        }
        activity.exportFinished = true;
        activity.setExportControlsEnabled(true);
        try {
            // execute can throw a RuntimeException such as RejectedExecutionException. The catch
            // then undoes exportFinished, deletes the file and clears tempFile before reporting.
            activity.exportExecutor.execute(new SaveVideoTask(activity, outputFile));
        } catch (RuntimeException e) {
            activity.exportFinished = false;
            BvrVideoFilterActivity.deleteTempFile(outputFile);
            activity.tempFile = null;
            activity.onExportFailed(e);
        }
    }

    @Override
    public final void onError(Composition composition, ExportResult result, ExportException e) {
        if (!activity.transformerRunning) {
            return;
        }
        activity.transformerRunning = false;
        BvrVideoFilterActivity.deleteTempFile(outputFile);
        // tempFile is cleared only when it still refers to this exact output object, so a
        // different file stored there is left alone.
        if (activity.tempFile == outputFile) {
            activity.tempFile = null;
        }
        activity.onExportFailed(e);
    }
}

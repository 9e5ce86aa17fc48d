/*
 * Handles the end of a trim export for the trimmer activity. On completion it clears the exporting
 * flag and stops the progress poller. It then hands a non-empty output file to a
 * TrimmedVideoSaveTask on the activity's executor. A missing or empty file, or an export error,
 * goes to onTrimFailed.
 */
package unnamed;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import com.selvitro.BVRUltimate.gallery.TrimmerChatActivity;

import java.io.File;
import java.io.IOException;

public final class TrimExportListener implements Transformer.Listener {
    public final TrimmerChatActivity activity;
    
    public TrimExportListener(final TrimmerChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCompleted(final Composition composition, final ExportResult exportResult) {
        final TrimmerChatActivity activity = this.activity;
        activity.exporting = false;
        activity.cancelRequested = true;
        activity.progressBar.removeCallbacks(activity.progressPoller);
        final File output = activity.outputFile;
        // exportResult is not consulted; the output must be an existing regular file with at least
        // one byte.
        if (output != null && output.isFile() && output.length() > 0L) {
            activity.executor.execute(new TrimmedVideoSaveTask(activity, output));
            return;
        }
        // cancelRequested goes back to false only on this failure path, before onTrimFailed is
        // called.
        activity.cancelRequested = false;
        activity.onTrimFailed(new IOException("Trim output is empty"));
    }
    
    @Override
    public void onError(final Composition composition, final ExportResult exportResult, final ExportException ex) {
        this.activity.onTrimFailed(ex);
    }
}

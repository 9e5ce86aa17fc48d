/*
 * Exports the edited file through the activity on a worker thread, then deletes the temporary file
 * whether or not the export worked. The result or the error is handed to a runnable posted to the
 * activity's UI thread.
 */
package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

import java.io.File;
import java.io.IOException;

/**
 * Saves the edited video off the main thread, removes the temporary file and
 * posts the result back to the activity's UI thread.
 */
public final class SaveVideoTask implements Runnable {

    public final BvrVideoFilterActivity activity;
    public final File file;

    public SaveVideoTask(BvrVideoFilterActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void run() {
        BvrVideoFilterActivity activity = this.activity;
        File file = this.file;

        Throwable error = null;
        MediaFileInfo output = null;
        try {
            output = activity.exportFile(file);
            if (output == null) {
                // A null export result is turned into an error, so the UI side receives either a
                // non-null output or a non-null error.
                throw new IOException("Unable to save the edited video");
            }
        } catch (Throwable throwable) {
            error = throwable;
        } finally {
            BvrVideoFilterActivity.deleteTempFile(file);
            // The field is cleared only if it still points at this file, so a newer temp file set
            // in the meantime is kept.
            if (activity.tempFile == file) {
                activity.tempFile = null;
            }
        }

        activity.runOnUiThread(
                new SaveResultRunnable(activity, error, output));
    }
}

/*
 * Finishes a trim job on the activity. It clears the cancel flag and sends a failure to
 * onTrimFailed. Otherwise it deletes the given file and, if the activity is still alive, returns
 * the result's name, URI, path and the chosen start and end times as RESULT_OK, shows a toast and
 * closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selvitro.BVRUltimate.gallery.TrimmerChatActivity;

import java.io.File;

public final class TrimResultRunnable implements Runnable {

    public final TrimmerChatActivity activity;

    public final Throwable error;

    public final File file;

    public final TrimResult result;

    public TrimResultRunnable(TrimmerChatActivity trimmerChatActivity, Throwable error, File file, TrimResult trimResult) {
        activity = trimmerChatActivity;
        this.error = error;
        this.file = file;
        result = trimResult;
    }

    @Override
    public final void run() {
        TrimmerChatActivity trimmerChatActivity = activity;
        Throwable throwable = error;
        File file = this.file;
        TrimResult trimResult = result;
        // Cleared before branching, so both failure and success leave it false.
        trimmerChatActivity.cancelRequested = false;
        if (throwable != null) {
            trimmerChatActivity.onTrimFailed(throwable);
            return;
        }

        // On success the passed file is deleted; the activity's outputFile is cleared only if it
        // is that very object, compared with ==, not by path.
        TrimmerChatActivity.deleteQuietly(file);
        if (trimmerChatActivity.outputFile == file) {
            trimmerChatActivity.outputFile = null;
        }
        // File cleanup above still runs for a finishing or destroyed activity; only the result and
        // UI steps are skipped.
        if (trimmerChatActivity.isFinishing() || trimmerChatActivity.isDestroyed()) {
            return;
        }

        trimmerChatActivity.setExporting(false);
        Intent intent = new Intent();
        intent.putExtra("TrimmedName", trimResult.name);
        Uri uri = trimResult.uri;
        // A missing URI or result file is sent as a null extra, not left out.
        intent.putExtra("TrimmedUri", uri != null ? uri.toString() : null);
        File resultFile = trimResult.file;
        intent.putExtra("TrimmedFileName", resultFile != null ? resultFile.getAbsolutePath() : null);
        intent.putExtra("TrimStartMs", trimmerChatActivity.startMs);
        intent.putExtra("TrimEndMs", trimmerChatActivity.endMs);
        // The result must be set before finish() for the caller to receive it.
        trimmerChatActivity.setResult(Activity.RESULT_OK, intent);
        Toast.makeText(trimmerChatActivity, "Trimmed video saved", Toast.LENGTH_LONG).show();
        trimmerChatActivity.finish();
    }
}

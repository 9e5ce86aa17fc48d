/*
 * Saves a trimmed video through the activity's publishOutput. The outcome is reported on the UI
 * thread by posting a TrimResultRunnable with the file, the result and any error.
 */
package unnamed;

import com.selvitro.BVRUltimate.gallery.TrimmerChatActivity;

import java.io.File;
import java.io.IOException;

public final class TrimmedVideoSaveTask implements Runnable {
    public final TrimmerChatActivity activity;
    public final File file;

    public TrimmedVideoSaveTask(TrimmerChatActivity activity, File files) {
        this.activity = activity;
        this.file = files;
    }

    @Override
    public final void run() {
        Throwable throwable = null;
        TrimResult videoStats = null;

        try {
            videoStats = this.activity.publishOutput(this.file);
            if (videoStats == null) {
                throw new IOException("Could not save the trimmed video");
            }
        } catch (Throwable throwable2) {
            throwable = throwable2;
        }

        // Exactly one of throwable and videoStats is non-null here: a thrown error or a null
        // result leaves videoStats null with throwable set.
        activity.runOnUiThread(new TrimResultRunnable(
                activity, throwable, file, videoStats)
        );
    }
}

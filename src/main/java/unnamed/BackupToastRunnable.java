/*
 * Runnable that shows the stored message as a short Toast in the stored Context each time it runs.
 * The Context and message are fixed at construction.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.selvitro.BVRUltimate.IntentService.FileUtilBackupIntentService;

public final class BackupToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public BackupToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        int i = FileUtilBackupIntentService.jobId;
        Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
    }
}

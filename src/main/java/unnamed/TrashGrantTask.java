/*
 * Handles a prepared trash-permission result on the media viewer activity. It either reports the
 * outcome directly or launches the system confirmation from the result's PendingIntent. Before
 * launching, it stores the item, file and name on the activity. If the launch fails, those fields
 * are cleared, the trash backup file is discarded and failure is reported.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.IntentSender;
import android.util.Log;
import androidx.activity.result.IntentSenderRequest;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

import java.io.File;

public final class TrashGrantTask implements Runnable {
    public final String mediaName;
    public final PendingFileResult grant;
    public final BvrMediaViewerActivity activity;
    public final MediaItem callback;

    public TrashGrantTask(BvrMediaViewerActivity activity, PendingFileResult grant, String mediaName, MediaItem callback) {
        this.activity = activity;
        this.grant = grant;
        this.mediaName = mediaName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // resumePending is cleared first, even when the activity is finishing and nothing else
        // happens.
        activity.resumePending = false;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // A grant that already succeeded needs no confirmation and is reported at once.
        if (grant.success) {
            activity.handleTrashResult(mediaName, true);
            return;
        }
        PendingIntent pendingIntent = grant.pendingIntent;
        File file = grant.file;
        // Without both a PendingIntent and a file there is nothing to confirm, so failure is
        // reported.
        if (pendingIntent == null || file == null) {
            activity.handleTrashResult(mediaName, false);
            return;
        }
        activity.pendingItem = callback;
        activity.shareFile = file;
        activity.sharePath = mediaName;
        try {
            IntentSender intentSender = pendingIntent.getIntentSender();
            // The request carries no fill-in intent, and both of its flag values are 0.
            activity.trashConfirmLauncher.launch(new IntentSenderRequest(intentSender, null, 0, 0), null);
        } catch (RuntimeException e) {
            // On a launch failure, the state set above is undone before failure is reported, so no
            // stale item stays on the activity.
            Log.e("BVRUltimateTAG", "Could not launch Android 10 Trash grant", e);
            TrashManager.discardTrashBackup(activity.shareFile);
            activity.pendingItem = null;
            activity.shareFile = null;
            activity.sharePath = null;
            activity.handleTrashResult(mediaName, false);
        }
    }
}

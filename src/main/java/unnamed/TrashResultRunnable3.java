package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.activity.result.IntentSenderRequest;

/**
 * The outcome for one Android 10 MediaStore video: moved, or waiting for the user to allow the
 * delete, or failed. The next video follows once this one is settled.
 */
public final class TrashResultRunnable3 implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final PendingFileResult result;
    public final Context context;
    public final MediaItem item;

    public TrashResultRunnable3(BvrMediaBrowserFragment fragment, PendingFileResult result, Context context, MediaItem item) {
        this.fragment = fragment;
        this.result = result;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void run() {
        BvrMediaBrowserFragment f = fragment;
        if (!f.isAdded() || f.getView() == null) {
            if (!result.success) TrashManager.discardTrashBackup(result.file);
            return;
        }
        if (result.success) {
            new DelayedFragmentUpdater(f, true, context).run();
            return;
        }
        if (result.pendingIntent != null && result.file != null) {
            f.pendingShareItem = item;
            f.pendingShareFile = result.file;
            try {
                f.trashLauncher.launch(new IntentSenderRequest(result.pendingIntent.getIntentSender(), null, 0, 0), null);
                return;
            } catch (RuntimeException e) {
                Log.e("BvrMediaBrowser", "Could not launch Android 10 Trash grant", e);
                f.pendingShareItem = null;
                f.pendingShareFile = null;
                TrashManager.discardTrashBackup(result.file);
            }
        }
        new DelayedFragmentUpdater(f, false, context).run();
    }
}

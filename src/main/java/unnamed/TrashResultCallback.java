package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import java.io.File;

/**
 * The answer to a system request the media browser launched to move videos to the Trash. On
 * Android 10 that is the approval to delete one recording whose backup is already in the local
 * Trash; otherwise it is the answer for the current batch of MediaStore videos, after which the
 * next batch is asked for.
 */
public final class TrashResultCallback implements ActivityResultListener {
    public final BvrMediaBrowserFragment fragment;

    public TrashResultCallback(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        BvrMediaBrowserFragment f = fragment;
        boolean approved = activityResult.getResultCode() == Activity.RESULT_OK;
        MediaItem item = f.pendingShareItem;
        if (item != null) {
            File backup = f.pendingShareFile;
            f.pendingShareItem = null;
            f.pendingShareFile = null;
            Context context = f.requireContext().getApplicationContext();
            if (approved) {
                new Thread(new ApprovedTrashTask(f, context, item, backup), "BvrAndroid10TrashApproved").start();
            } else {
                TrashManager.discardTrashBackup(backup);
                new DelayedFragmentUpdater(f, false, context).run();
            }
            return;
        }
        int count = f.trashBatch.size();
        if (approved) {
            f.trashedCount += count;
        } else {
            Log.w("BvrMediaBrowser", "MediaStore Trash request not approved for " + count + " videos");
            f.trashFailedCount += count;
        }
        f.trashBatch.clear();
        f.requestNextTrashBatch();
    }
}

/*
 * Result callback for the confirmation screen shown before a media item is moved to trash. It
 * takes the pending item, file and path from the activity and clears them. It then runs the
 * approved move in a background task, or on any other result undoes the preparation.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

import java.io.File;

public final class TrashConfirmResultCallback implements ActivityResultListener {
    public final BvrMediaViewerActivity activity;

    public TrashConfirmResultCallback(BvrMediaViewerActivity bvrMediaViewerActivity) {
        this.activity = bvrMediaViewerActivity;
    }

    @Override // unnamed.ActivityResultListener
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        BvrMediaViewerActivity bvrMediaViewerActivity = this.activity;
        MediaItem mediaItem = bvrMediaViewerActivity.pendingItem;
        File file = bvrMediaViewerActivity.shareFile;
        String sharePath = bvrMediaViewerActivity.sharePath;
        // The pending fields are cleared before any branch, so a second result for the same
        // request finds no item and returns.
        bvrMediaViewerActivity.pendingItem = null;
        bvrMediaViewerActivity.shareFile = null;
        bvrMediaViewerActivity.sharePath = null;
        if (mediaItem == null) {
            return;
        }
        // The approved trash work runs on its own thread, off the caller's thread.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            new Thread(new LoadImageTask(bvrMediaViewerActivity, mediaItem, file, sharePath), "BVR-Q-Trash-Approved").start();
            return;
        }
        // On any result other than RESULT_OK, the backup file is discarded, a toast reports the
        // cancel, and the current item is reloaded.
        TrashManager.discardTrashBackup(file);
        bvrMediaViewerActivity.showToast("Move to Trash cancelled");
        bvrMediaViewerActivity.loadCurrentItem();
    }
}

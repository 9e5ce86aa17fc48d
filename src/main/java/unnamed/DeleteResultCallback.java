package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResult;

import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

/**
 * The user's answer to the system request to restore or delete MediaStore videos of the Trash.
 */
public final class DeleteResultCallback implements ActivityResultListener {
    public final BvrTrashActivity activity;

    public DeleteResultCallback(BvrTrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        BvrTrashActivity a = activity;
        int count = a.pendingUris.size();
        boolean approved = ((ActivityResult) result).getResultCode() == -1;
        int restored = a.restoredCount + (approved ? count : 0);
        int failed = a.failedCount + (approved ? 0 : count);
        boolean restore = a.restoring;
        a.pendingUris.clear();
        a.restoredCount = BvrTrashActivity.DEFAULT_VALUE;
        a.failedCount = BvrTrashActivity.DEFAULT_VALUE;
        a.restoring = false;
        a.showResult(restored, failed, restore);
    }
}

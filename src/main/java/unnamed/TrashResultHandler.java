package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

import java.util.ArrayList;

/**
 * Handles the result of the delete request to update the UI and logic.
 */
public final class TrashResultHandler implements ActivityResultListener {
    public final BvrTrashActivity activity;

    public TrashResultHandler(BvrTrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResultData result = (ActivityResultData) obj;
        int i = BvrTrashActivity.instanceCount;
        BvrTrashActivity activity = this.activity;

        ArrayList uris = activity.pendingUris;
        // resultCode -1 (RESULT_OK) counts every pending uri as deleted; any other code counts
        // them all as failed.
        int i2 = result.resultCode == -1 ? uris.size() : 0;
        int i3 = result.resultCode == -1 ? 0 : uris.size();
        activity.showDeleteSummary(activity.deletedCount + i2, activity.failedCount + i3, activity.batchMode);

        // Reset after the summary is shown, so the next request starts from empty uris and zero
        // counts.
        uris.clear();
        activity.failedCount = 0;
        activity.deletedCount = 0;
        activity.batchMode = false;
    }

}

/*
 * Turns the activity result of a delete request into counts: on RESULT_OK every pending URI counts
 * as restored, otherwise every one counts as failed. These are added to the activity's running
 * totals before showResult is called.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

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
        ActivityResult result = (ActivityResult) obj;
        BvrTrashActivity activity = this.activity;

        ArrayList uris = activity.pendingUris;
        // With 3 pending URIs, RESULT_OK adds 3 restored and 0 failed; any other code adds 0 and
        // 3.
        int restored = result.getResultCode() == Activity.RESULT_OK ? uris.size() : 0;
        int failed = result.getResultCode() == Activity.RESULT_OK ? 0 : uris.size();
        activity.showResult(activity.restoredCount + restored, activity.failedCount + failed, activity.restoring);

        // Reset after showResult so the next request starts with an empty list, zero counters and
        // restoring off.
        uris.clear();
        activity.failedCount = 0;
        activity.restoredCount = 0;
        activity.restoring = false;
    }

}

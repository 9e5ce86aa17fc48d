/*
 * Click handler for one row of the video preview list that deletes that entry. Entries that use a
 * Uri, are not on external SD, or run below API 30 get the adapter's own confirmation dialog. All
 * other entries go through a MediaStore system request started for a result.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public final class DeleteClickListener implements View.OnClickListener {
    public final VideoPreviewAdapter owner;
    public final int position;

    public DeleteClickListener(VideoPreviewAdapter videoPreviewAdapter, int i) {
        this.owner = videoPreviewAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        VideoPreviewAdapter videoPreviewAdapter = this.owner;
        Activity activity = videoPreviewAdapter.activity;
        // Any exception, including a position that no longer fits the list, is only logged, so the
        // click has no effect.
        try {
            MediaEntry item = (MediaEntry) videoPreviewAdapter.items.get(i);
            // createTrashRequest and createDeleteRequest exist only from API 30, so older devices
            // always take the dialog path.
            if (item.usesUri || !item.isExternalSd || Build.VERSION.SDK_INT < 30) {
                videoPreviewAdapter.showDeleteDialog(activity, i, item.name).show();
                return;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(item.uri);
            // The preference defaults to true. When it is set, the item is moved to trash so it
            // can be recovered; otherwise a permanent delete request is built. Both calls return a
            // PendingIntent that asks the user to confirm.
            PendingIntent createDeleteRequest = activity.getSharedPreferences(PreferencesHelper.getPreferencesName(activity), Context.MODE_PRIVATE).getBoolean("pref_test_android11_recycle_bin", true) ? MediaStore.createTrashRequest(activity.getContentResolver(), arrayList, true) : MediaStore.createDeleteRequest(activity.getContentResolver(), arrayList);
            try {
                // Request code 9900 is what the activity receives back in its result callback for
                // this request.
                activity.startIntentSenderForResult(createDeleteRequest.getIntentSender(), 9900, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}

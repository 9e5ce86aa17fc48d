/*
 * Finishes a video share on the activity after a background preparation step has produced either a
 * URI or an IOException. Every exit clears trashInProgress except one. That exit is taken when a
 * SecurityException occurs with canRetry false: it starts a new PrepareShareTask thread with true
 * and leaves the flag set for that thread's result. With canRetry true, the same exception ends
 * with a toast, so this class starts at most one further preparation per run.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

import java.io.IOException;

public final class ShareVideoTask implements Runnable {
    public final BvrMediaViewerActivity activity;
    public final IOException error;
    public final Uri uri;
    public final MediaItem target;
    public final boolean canRetry;

    public ShareVideoTask(BvrMediaViewerActivity activity, IOException error, Uri uri,
                          MediaItem target, boolean canRetry) {
        this.activity = activity;
        this.error = error;
        this.uri = uri;
        this.target = target;
        this.canRetry = canRetry;
    }

    @Override
    public final void run() {
        MediaItem target = this.target;
        BvrMediaViewerActivity activity = this.activity;

        // When the activity is no longer active, nothing is shown and only the flag is cleared.
        if (!activity.isActive()) {
            activity.trashInProgress = false;
            return;
        }

        // A null URI without an exception also counts as failure; the log detail then reads "null
        // URI".
        if (error != null || uri == null) {
            String detail = error != null ? error.getMessage() : "null URI";
            Log.e("BVRUltimateTAG", "BVR video share preparation failed: " + detail, error);
            activity.trashInProgress = false;
            activity.showToast("Unable to share video. Check storage access and free space.");
            return;
        }

        try {
            activity.shareVideo(target, uri);
            activity.trashInProgress = false;
        } catch (SecurityException e) {
            Log.w("BVRUltimateTAG", "Share URI grant refused by Android: " + uri, e);
            if (canRetry) {
                activity.trashInProgress = false;
                activity.showToast("Unable to grant video sharing access.");
            } else {
                new Thread(new PrepareShareTask(activity, true, target),
                        "BVR-Prepare-Video-Share").start();
            }
        } catch (RuntimeException e) {
            activity.trashInProgress = false;
            Log.e("BVRUltimateTAG", "Could not open video sharesheet", e);
            activity.showToast("No share destination could be opened.");
        }
    }
}

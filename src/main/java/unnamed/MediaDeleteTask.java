/*
 * Moves one media item to trash according to its source type, then posts the outcome and the
 * request tag back through TrashResultRunnable on the activity's UI thread. Source 1 goes through
 * the activity's trashMediaStore, and sources 2 and 4 go through the file path. Source 3 goes
 * through the activity's SAF tree URI.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class MediaDeleteTask implements Runnable {

    public final BvrMediaViewerActivity activity;

    public final MediaItem item;

    public final String requestTag;

    public MediaDeleteTask(BvrMediaViewerActivity activity, MediaItem item, String requestTag) {
        this.activity = activity;
        this.item = item;
        this.requestTag = requestTag;
    }

    @Override
    public final void run() {
        MediaItem mediaItem = this.item;
        Uri uri = mediaItem.uri;
        byte source = mediaItem.sourceType;
        String filePath = mediaItem.path;
        // Stays false for an unknown source, a missing SAF URI or a caught exception, so the UI
        // callback still runs, with false.
        boolean deleted = false;
        try {
            if (source == 1) {
                deleted = this.activity.trashMediaStore(mediaItem);
            } else if (source == 2) {
                deleted = TrashManager.moveToTrash(filePath);
            } else if (source == 3) {
                Uri treeUri = this.activity.safTreeUri;
                // A SAF move needs both the tree URI and the item URI; without either, nothing is
                // moved.
                if (treeUri == null || uri == null) {
                    Log.e("BVRUltimateTAG", "Delete SAF failed: missing tree URI or item URI");
                } else {
                    deleted = TrashManager.moveUriToTrash(this.activity, treeUri, uri, mediaItem.displayName);
                }
            } else if (source == 4) {
                deleted = TrashManager.moveToTrash(filePath);
            } else {
                Log.e("BVRUltimateTAG", "Unknown media source type: " + ((int) source));
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "performDeleteOrTrash failed source=" + ((int) source) + " uri=" + uri + " path=" + filePath, e);
        }
        this.activity.runOnUiThread(new TrashResultRunnable(this.activity, deleted, this.requestTag));
    }
}

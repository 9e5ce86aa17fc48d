/*
 * Runs when the user confirms deleting a media item and picks one of three removal paths from the
 * API level, the item's sourceType and whether it has a Uri. Each background path looks up the
 * neighbor identity before releasing the player, then passes the item and that identity to a named
 * worker thread. The direct video path calls trashItem instead.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final BvrMediaViewerActivity activity;
    public final MediaItem mediaItem;

    public DeleteConfirmListener(BvrMediaViewerActivity bvrMediaViewerActivity, MediaItem mediaItem) {
        this.activity = bvrMediaViewerActivity;
        this.mediaItem = mediaItem;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MediaItem mediaItem = this.mediaItem;
        byte b = mediaItem.sourceType;
        Uri uri = mediaItem.uri;
        BvrMediaViewerActivity bvrMediaViewerActivity = this.activity;
        // API 29 with sourceType 1 and a Uri takes the trash-copy path.
        if (Build.VERSION.SDK_INT == 29 && b == 1 && uri != null) {
            // A pending resume, item or trash identity means another operation is already running,
            // so this tap is ignored.
            if (bvrMediaViewerActivity.resumePending || bvrMediaViewerActivity.pendingItem != null || bvrMediaViewerActivity.pendingTrashIdentity != null) {
                return;
            }
            // Set before the thread starts so that a second confirmation hits the guard above.
            bvrMediaViewerActivity.resumePending = true;
            String findNeighborIdentity = bvrMediaViewerActivity.findNeighborIdentity();
            bvrMediaViewerActivity.releasePlayer();
            bvrMediaViewerActivity.showToast("Preparing recoverable Trash copy...");
            new Thread(new TrashCopyTask(bvrMediaViewerActivity, mediaItem, findNeighborIdentity), "BVR-Q-Trash-Copy").start();
            return;
        }
        // Plain deletion covers every case not handled above except API 30 or later with
        // sourceType 1 and a Uri, which continues below.
        if (Build.VERSION.SDK_INT < 30 || b != 1 || uri == null) {
            String findNeighborIdentity2 = bvrMediaViewerActivity.findNeighborIdentity();
            bvrMediaViewerActivity.releasePlayer();
            Toast.makeText(bvrMediaViewerActivity, "Deleting...", Toast.LENGTH_SHORT).show();
            new Thread(new MediaDeleteTask(bvrMediaViewerActivity, mediaItem, findNeighborIdentity2), "BVR-Delete-Video").start();
            return;
        }
        // Video Uris go straight to trashItem. Other Uris use the Downloads trash thread unless a
        // trash identity is already pending, in which case nothing happens.
        if (MediaTrashHelper.isVideoMediaUri(uri)) {
            bvrMediaViewerActivity.trashItem(mediaItem, uri);
        } else if (bvrMediaViewerActivity.pendingTrashIdentity != null) {
        } else {
            String findNeighborIdentity3 = bvrMediaViewerActivity.findNeighborIdentity();
            bvrMediaViewerActivity.releasePlayer();
            new Thread(new DownloadsTrashTask(bvrMediaViewerActivity, mediaItem, findNeighborIdentity3), "BVR-Downloads-Trash").start();
        }
    }
}

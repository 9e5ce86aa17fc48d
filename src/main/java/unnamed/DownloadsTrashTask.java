package unnamed;

import android.net.Uri;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

/**
 * Android 11 and later, a MediaStore recording outside the video collection (Downloads): marked
 * trashed directly where allowed, else sent to the system Trash under its video collection URI.
 */
public final class DownloadsTrashTask implements Runnable {
    public final BvrMediaViewerActivity activity;
    public final MediaItem item;
    public final String nextIdentity;

    public DownloadsTrashTask(BvrMediaViewerActivity activity, MediaItem item, String nextIdentity) {
        this.activity = activity;
        this.item = item;
        this.nextIdentity = nextIdentity;
    }

    @Override
    public final void run() {
        if (MediaTrashHelper.tryTrashDirectly(activity, item)) {
            activity.runOnUiThread(new TrashResultRunnable(activity, true, nextIdentity));
            return;
        }
        Uri videoUri = MediaTrashHelper.resolveTrashUri(activity, item);
        if (videoUri == null) {
            activity.runOnUiThread(new TrashResultRunnable(activity, false, nextIdentity));
            return;
        }
        activity.runOnUiThread(new TrashRequestTask(activity, item, videoUri));
    }
}

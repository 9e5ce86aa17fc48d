package unnamed;

import android.net.Uri;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Finds a URI other apps may read for the video, copying it into the share cache where there is
 * none or where a copy is asked for, and hands the outcome to ShareVideoTask.
 */
public final class PrepareShareTask implements Runnable {
    public final BvrMediaViewerActivity activity;
    public final boolean forceCopy;
    public final MediaItem item;

    public PrepareShareTask(BvrMediaViewerActivity activity, boolean forceCopy, MediaItem item) {
        this.activity = activity;
        this.forceCopy = forceCopy;
        this.item = item;
    }

    @Override
    public final void run() {
        Uri uri = null;
        IOException error = null;
        ArrayList copies = new ArrayList();
        try {
            if (!forceCopy) uri = BvrMediaBrowserFragment.shareUriFor(activity, item);
            if (uri == null) uri = BvrMediaBrowserFragment.copyForShare(activity, item, copies);
        } catch (Exception e) {
            error = e instanceof IOException ? (IOException) e : new IOException("Share preparation failed", e);
            BvrMediaBrowserFragment.deleteShareFiles(copies);
        }
        activity.runOnUiThread(new ShareVideoTask(activity, error, uri, item, forceCopy));
    }
}

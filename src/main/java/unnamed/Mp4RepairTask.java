package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;

/**
 * Writes a repaired copy of a local MP4 beside it (every readable sample remuxed into a new file),
 * makes it known to the media scanner and reloads the list.
 */
public final class Mp4RepairTask implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final MediaItem item;
    public final Context context;

    public Mp4RepairTask(BvrMediaBrowserFragment fragment, MediaItem item, Context context) {
        this.fragment = fragment;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void run() {
        String message;
        try {
            File repaired = Mp4Remuxer.remux(new File(item.path));
            MediaScannerConnection.scanFile(context, new String[]{repaired.getAbsolutePath()},
                    new String[]{"video/mp4"}, null);
            message = "Repaired copy saved: " + repaired.getName();
        } catch (Exception e) {
            Log.w("BvrMediaBrowser", "MP4 repair failed: " + item.path, e);
            message = "Could not repair video: " + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
        }
        fragment.mainHandler.post(new ToastRunnable2(fragment, context, message));
    }
}

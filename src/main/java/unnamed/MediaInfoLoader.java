/*
 * Runnable that builds the info text for one media item from two helpers and joins them with a
 * blank line. It posts either a result or an error runnable to the fragment's main handler,
 * carrying the request code back with it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ExecutorService;

/**
 * Background task that builds the file-info string for one video, then posts
 * the result (or the failure) through the fragment's handler.
 */
public final class MediaInfoLoader implements Runnable {

    public final BvrMediaBrowserFragment fragment;
    public final Context context;
    public final MediaItem file;
    public final Uri uri;
    public final int requestCode;

    public MediaInfoLoader(BvrMediaBrowserFragment fragment, Context context,
                           MediaItem file, Uri uri, int requestCode) {
        this.fragment = fragment;
        this.context = context;
        this.file = file;
        this.uri = uri;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        Context c = this.context;
        MediaItem f = this.file;
        Uri u = this.uri;
        int r = this.requestCode;
        ExecutorService ignored = BvrMediaBrowserFragment.sharedExecutor;
        Handler h = this.fragment.mainHandler;
        try {
            VideoInfo info = MediaInfoFormatter.describeRecording(c, f);
            String path = RecordingPathUtils.describeRecording(c, f, u).text();
            // The path text comes first and the formatted info follows after an empty line, e.g.
            // "path\n\ninfo".
            String rawInfo = path + "\n\n" + info.describe();
            // Posting through the fragment's handler moves UI work onto that handler's thread
            // instead of this one.
            h.post(new FileInfoResultRunnable(this.fragment, r, rawInfo, f));
        } catch (Exception e) {
            Log.w("BvrMediaBrowser", "File info read failed", e);
            h.post(new FileInfoErrorRunnable(this.fragment, r));
        }
    }
}

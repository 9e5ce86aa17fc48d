/*
 * Loads an image from a URI in the background with `AsyncTask`. It keeps at most one task in
 * flight. Setting a new URI cancels the previous task. A null URI only cancels. Setting the same
 * URI again is ignored.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

public final class UriImageLoader {
    public final Context context;
    public ImageLoadTask loadTask;
    public DecodeJob decodeJob;
    public Uri uri;
    public final ImageSizeSpec size;

    public UriImageLoader(Context context) {
        // A size of (-1, 0, 0) has zero width and height, so loads take the unsized path below.
        this(context, new ImageSizeSpec(-1, 0, 0));
    }

    public final void setUri(Uri uri) {
        if (uri == null) {
            cancelLoad();
            return;
        }
        // A load is started only when the URI differs from the current one. Repeated calls with an
        // equal URI do not restart it.
        if (uri.equals(this.uri)) {
            return;
        }
        cancelLoad();
        this.uri = uri;
        ImageSizeSpec sizeSpec = this.size;
        // The requested size is passed only when both width and height are non-zero. Otherwise the
        // task gets 0 by 0. For example, width 200 with height 0 falls through to the 0 by 0 task.
        if (sizeSpec.width != 0 && sizeSpec.height != 0) {
            ImageLoadTask task = new ImageLoadTask(this.context, sizeSpec.width, sizeSpec.height, this);
            this.loadTask = task;
            Preconditions5.checkNotNull(this.uri);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Uri[]{this.uri});
            return;
        }
        ImageLoadTask task2 = new ImageLoadTask(this.context, 0, 0, this);
        this.loadTask = task2;
        Preconditions5.checkNotNull(this.uri);
        task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Uri[]{this.uri});
    }

    /**
     * Cancels the running task, interrupting it if needed, and clears both `loadTask` and the
     * stored URI. The next `setUri` with any non-null URI therefore starts a new load.
     */
    public final void cancelLoad() {
        AsyncTask asyncTask = this.loadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            this.loadTask = null;
        }
        uri = null;
    }

    public UriImageLoader(Context context, ImageSizeSpec sizeSpec) {
        this.context = context;
        this.size = sizeSpec;
        // Called here to put a new loader into the same cleared state that `cancelLoad` leaves.
        cancelLoad();
    }
}

/*
 * Runnable that reports a failed video load to a BvrMediaViewerActivity. It acts only when its
 * request id matches the activity's current loadGeneration, then shows the error in a long toast
 * and closes the activity.
 */
package unnamed;

import android.widget.Toast;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class VideoLoadFailure implements Runnable {
    public final VideoLoaderCallback owner;
    public final int requestId;
    public final Throwable error;

    public VideoLoadFailure(VideoLoaderCallback videoLoaderCallback, int requestId, Throwable th) {
        this.owner = videoLoaderCallback;
        this.requestId = requestId;
        this.error = th;
    }

    @Override
    public final void run() {
        BvrMediaViewerActivity outer = owner.activity;
        // Only report failures of the latest load while the activity is still alive
        if (this.requestId == outer.loadGeneration && !outer.isFinishing() && !outer.isDestroyed()) {
            // The text includes the Throwable's toString, usually its class name and message.
            Toast.makeText(outer, "Could not load videos: " + error, Toast.LENGTH_LONG).show();
            outer.finish();
        }
    }
}

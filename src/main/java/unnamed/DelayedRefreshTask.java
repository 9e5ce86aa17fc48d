/*
 * Runnable that asks its owning gallery fragment to restart its adapter, catching any Exception
 * from that call so it never escapes run().
 */
package unnamed;

import android.util.Log;

public final class DelayedRefreshTask implements Runnable {
    public final GalleryFragment2 owner;

    public DelayedRefreshTask(GalleryFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        // A failure is only logged; the task does no retry.
        try {
            this.owner.restartAdapterOnThread();
        }
        catch (Exception e) {
            Log.e("BVRUltimateTAG", "image delete refresh delayed", e);
        }
    }
}

/*
 * Runnable that shuts down a StreamController: it marks the controller inactive, releases its
 * capture source, drops pending work and clears the current item under the controller's lock.
 */
package unnamed;

import android.os.Build;

public final class ReleaseRunnable implements Runnable {
    public final StreamController controller;

    public ReleaseRunnable(StreamController loopController) {
        this.controller = loopController;
    }

    @Override
    public final void run() {
        StreamController controller = this.controller;
        controller.active.set(false);
        CaptureSource source = controller.source;
        // Release the source only once; the callback is unregistered on API 29 and later
        if (!source.released.getAndSet(true)) {
            if (Build.VERSION.SDK_INT >= 29) {
                SourceCallback callback = source.callback;
                if (callback != null) {
                    Api29Helper.unregister(source.resource, callback);
                }
            }
            source.resource.release();
        }
        // These last steps run even when an earlier run has already released the source.
        controller.pending.clear();
        synchronized (controller.lock) {
            controller.current = null;
        }
    }
}

/*
 * Runs the owner detector's loadModel as a Runnable; any exception or linkage error sets the
 * detector's debug flag and is logged instead of escaping the thread.
 */
package unnamed;

import android.util.Log;

public final class BackgroundPersonModelTask implements Runnable {
    public final TfObjectDetector owner;

    public BackgroundPersonModelTask(TfObjectDetector owner) { this.owner = owner; }

    @Override public final void run() {
        TfObjectDetector detector = owner;
        try {
            detector.loadModel();
        } catch (Exception | LinkageError exception) {
            detector.debug = true;
            Log.e("BVR-RtspHeadless", "Background person model unavailable", exception);
        }
    }
}

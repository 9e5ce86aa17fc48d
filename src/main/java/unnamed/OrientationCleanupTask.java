/*
 * Shutdown task that first disables a DeviceOrientationListener and then asks its HandlerThread to
 * quit, skipping either one if it is null.
 */
package unnamed;

import android.os.HandlerThread;
import android.view.OrientationEventListener;

public final class OrientationCleanupTask implements Runnable {

    public final DeviceOrientationListener orientationListener;

    public final HandlerThread handlerThread;

    public OrientationCleanupTask(DeviceOrientationListener orientationListener, HandlerThread handlerThread) {
        this.orientationListener = orientationListener;
        this.handlerThread = handlerThread;
    }

    @Override
    public final void run() {
        OrientationEventListener orientationEventListener = orientationListener;
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        HandlerThread thread = handlerThread;
        if (thread != null) {
            // quitSafely lets messages that are already due run before the looper stops, while
            // delayed ones are dropped.
            thread.quitSafely();
        }
    }
}

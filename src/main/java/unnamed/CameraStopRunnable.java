/*
 * Asks the camera surface view to stop itself on its owning thread. Any Throwable, errors
 * included, is caught and only logged under the app tag, so nothing escapes run to the executing
 * thread.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

// Runnable that stops the camera surface view and logs any failure.
public final class CameraStopRunnable implements Runnable {
    public final CameraSurfaceView view;
    public CameraStopRunnable(CameraSurfaceView view) { this.view = view; }
    @Override public void run() {
        CameraSurfaceView s = view;
        try {
            s.stopSafelyOnOwningThread();
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "stopSafelyOnOwningThread internal error: " + t);
        }
    }
}

/*
 * Runnable that passes a new width and height to a SurfaceProcessorImpl and then asks it to
 * schedule an overlay redraw. Any Throwable from either call is caught and logged under the
 * BVRUltimateTAG:X: tag, so a failure never reaches the thread running the task.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

/// Runs portrait-specific GL setup.
public final class PortraitGlStartTask implements Runnable {
    public final SurfaceProcessorImpl recorder;
    public final int width;
    public final int height;

    public PortraitGlStartTask(final SurfaceProcessorImpl recorder, final int width, final int height) {
        this.recorder = recorder;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        final SurfaceProcessorImpl recorder = this.recorder;
        final int width = this.width;
        final int height = this.height;
        final CameraXService instance = CameraXService.instance;
        try {
            // updateSize runs first; if it throws, the redraw is never scheduled.
            recorder.updateSize(width, height);
            recorder.scheduleOverlayRedraw();
        }
        catch (final Throwable t) {
            Log.e("BVRUltimateTAG:X:", "Portrait startup GL mode failed", t);
        }
    }
}

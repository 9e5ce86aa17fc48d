package unnamed;

import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.view.Surface;

/**
 * Shared steps of the camera effect processors: starting a processor's GL thread and releasing its
 * input surface.
 */
public final class SurfaceProcessorSteps {

    private SurfaceProcessorSteps() {
    }

    /** A started thread of that name, so its looper is ready for a Handler. */
    public static HandlerThread startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    /** Releases the input texture and its surface once CameraX is done with them. */
    public static void releaseInputSurface(SurfaceTexture texture, Object result, Surface surface) {
        texture.release();
        surface.release();
    }
}

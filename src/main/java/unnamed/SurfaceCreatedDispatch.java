package unnamed;

import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

/**
 * Posted to the view's thread by dispatchSurfaceCreated. The listener is told only if it is still
 * the view's listener and the camera is still ready when this runs.
 */
public final class SurfaceCreatedDispatch implements Runnable {
    public final CameraSurfaceView view;
    public final SurfaceCreatedListener listener;

    public SurfaceCreatedDispatch(CameraSurfaceView view, SurfaceCreatedListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (view.onSurfaceCreatedListener == listener && view.isCameraReady()) {
            listener.onSurfaceCreatedListener();
        }
    }
}

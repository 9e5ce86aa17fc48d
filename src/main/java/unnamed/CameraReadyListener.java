package unnamed;

import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

/**
 * Set on the controller by onSurfaceCreate; the controller calls onCameraReady once the preview
 * session repeats its request.
 */
public final class CameraReadyListener {
    public final CameraSurfaceView view;

    public CameraReadyListener(CameraSurfaceView view) {
        this.view = view;
    }

    public final void onCameraReady() {
        view.cameraReady.set(true);
        view.dispatchSurfaceCreated();
    }
}

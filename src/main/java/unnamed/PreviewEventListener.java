package unnamed;

import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

/**
 * The controller reports the preview size it chose; the renderer draws at that size and the view
 * measures itself again.
 */
public final class PreviewEventListener {
    public final CameraSurfaceView view;

    public PreviewEventListener(CameraSurfaceView view) {
        this.view = view;
    }

    public final void onPreviewSize(int width, int height) {
        CameraRenderer renderer = view.renderer;
        if (renderer != null) {
            renderer.cameraWidth = width;
            renderer.cameraHeight = height;
        }
        view.post(view::requestLayout);
    }
}

/*
 * Click handler that raises the map zoom of its CameraXService by one step, and only while the map
 * is visible.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

public final class ZoomInClickListener2 implements View.OnClickListener {
    public final CameraXService cameraService;

    public ZoomInClickListener2(CameraXService service) {
        this.cameraService = service;
    }

    @Override
    public final void onClick(View view) {
        CameraXService service = CameraXService.instance;
        CameraXService camera = this.cameraService;
        try {
            // The zoom is capped at 21, so from 20 a click sets 21 and any further clicks do
            // nothing.
            if (camera.mapVisible && camera.mapZoomLevel < 21) {
                camera.mapZoomLevel = camera.mapZoomLevel + 1;
                camera.updateMapZoom();
            }
        } catch (Throwable th) {
            // Any Throwable from the update is logged with this prefix and not rethrown.
            ErrorLogger6.reportError(th, new StringBuilder("Map zoom-in failed: "), camera);
        }
    }
}

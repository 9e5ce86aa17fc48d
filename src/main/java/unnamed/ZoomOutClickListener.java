/*
 * Click listener that lowers the map zoom level of its CameraXService by one, never below 3, and
 * asks the service to refresh the map.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

public final class ZoomOutClickListener implements View.OnClickListener {
    public final CameraXService cameraService;

    public ZoomOutClickListener(CameraXService cameraService) {
        this.cameraService = cameraService;
    }

    @Override
    public final void onClick(android.view.View v) {
        CameraXService current = CameraXService.instance;
        CameraXService service = this.cameraService;
        // Throws NullPointerException if no service was supplied.
        service.getClass();
        try {
            // The level changes only while the map is enabled and above 3, so 4 becomes 3 and 3
            // stays 3.
            if (service.mapEnabled && service.mapZoomLevel > 3) {
                service.mapZoomLevel--;
                service.updateMapZoom();
            }
        } catch (Throwable error) {
            // Any failure, including one in updateMapZoom, is reported here instead of reaching
            // the view.
            ErrorLogger6.reportError(error, new StringBuilder("Map zoom-out failed: "), service);
        }
    }
}

/*
 * Turns two-axis input from a GridCallback into a grid position for CameraXService, sending the
 * current slider value along as zoom.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.material.slider.Slider;

public final class GridListener implements GridCallback {
    public final ViewController owner;
    public final com.google.android.material.slider.Slider slider;

    public GridListener(ViewController owner, com.google.android.material.slider.Slider slider) {
        this.owner = owner;
        this.slider = slider;
    }

    @Override
    public final void onMove(float x, float y) {
        ViewController vc = this.owner;
        try {
            float dx = x;
            float dy = y;
            try {
                // small deflections are treated as centered
                if (Math.abs(dx) < 0.04f) dx = 0f;
                if (Math.abs(dy) < 0.04f) dy = 0f;
            } catch (Throwable e) {
                android.util.Log.e("BVRUltimateTAG", "Grid listener error", e);
                return;
            }

            // Without a slider, the zoom defaults to 0.5.
            float zoom = slider != null ? slider.getValue() : 0.5f;
            // Maps -1..1 to 0..1, with y inverted. Example: x=0.03, y=-0.6 becomes dx=0 and
            // dy=-0.6, giving gridX 0.5 and gridY 0.8.
            float gridX = dx * 0.5f + 0.5f;
            float gridY = 0.5f - dy * 0.5f;
            CameraXService cameraService = vc.cameraService;
            // When cameraService is null, the movement is dropped, not stored for later.
            if (cameraService != null) {
                cameraService.setGridPosition(gridX, gridY, zoom);
            }
        } catch (Throwable e) {
            android.util.Log.e("BVRUltimateTAG", "Grid listener error", e);
        }
    }
}

package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraControl;

import com.google.android.material.slider.Slider;
import com.selvitro.BVRUltimate.CameraXService;

/**
 * The zoom slider, 0 to 100: sets the camera's linear zoom and keeps it in "CameraXZoom" as 0..1.
 */
public final class ZoomSliderListener implements Slider.OnChangeListener {
    public final CameraFragment fragment;

    public ZoomSliderListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        CameraFragment fragment = this.fragment;
        float zoom = value / 100.0f;
        fragment.prefs.edit().putFloat("CameraXZoom", zoom).apply();
        CameraXService service = fragment.cameraService;
        if (fragment.serviceBound.get() && service != null) {
            try {
                Object control = service.cameraControlHolder.get();
                if (control instanceof CameraControl) {
                    ((CameraControl) control).setLinearZoom(zoom);
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "zoom slider error", e);
            }
        }
    }
}

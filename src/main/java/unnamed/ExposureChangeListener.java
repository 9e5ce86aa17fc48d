package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraControl;

import com.google.android.material.slider.Slider;
import com.selvitro.BVRUltimate.CameraXService;

/**
 * The exposure slider: sets the camera's exposure compensation index and keeps it in
 * "CameraXExposure".
 */
public final class ExposureChangeListener implements Slider.OnChangeListener {
    public final CameraFragment fragment;

    public ExposureChangeListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        CameraFragment fragment = this.fragment;
        int index = Math.round(value);
        fragment.prefs.edit().putInt("CameraXExposure", index).apply();
        CameraXService service = fragment.cameraService;
        if (fragment.serviceBound.get() && service != null) {
            try {
                Object control = service.cameraControlHolder.get();
                if (control instanceof CameraControl) {
                    ((CameraControl) control).setExposureCompensationIndex(index);
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "exposure slider error", e);
            }
        }
    }
}

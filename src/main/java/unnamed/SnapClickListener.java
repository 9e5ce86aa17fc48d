package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * The small capture button of the CameraX screen: takes one picture from the running camera.
 * It does nothing until the screen is bound to the service.
 */
public final class SnapClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public SnapClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.serviceBound.get() && fragment.cameraService != null) {
            CameraXService.CaptureImage();
        }
    }
}

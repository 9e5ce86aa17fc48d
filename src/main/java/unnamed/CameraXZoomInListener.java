package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.CameraXService;

/**
 * The zoom-in button of the CameraX screen's zoom controls. The command goes out only while the
 * service runs and is bound.
 */
public final class CameraXZoomInListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public CameraXZoomInListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (CameraXService.isRunning && fragment.serviceBound.get() && fragment.cameraService != null) {
            Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.ZoomIn");
            fragment.cameraService.handleIntent(intent);
        }
    }
}

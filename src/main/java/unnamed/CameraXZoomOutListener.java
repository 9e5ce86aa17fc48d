package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.CameraXService;

/**
 * The zoom-out button of the CameraX screen's zoom controls. The command goes out only while the
 * service runs and is bound.
 */
public final class CameraXZoomOutListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public CameraXZoomOutListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (CameraXService.isRunning && fragment.serviceBound.get() && fragment.cameraService != null) {
            Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.ZoomOut");
            fragment.cameraService.handleIntent(intent);
        }
    }
}

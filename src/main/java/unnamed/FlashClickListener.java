package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * The flash button of the CameraX screen: turns the torch on or off.
 */
public final class FlashClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public FlashClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CameraXService service = fragment.cameraService;
        if (fragment.serviceBound.get() && service != null) {
            service.toggle();
        }
    }
}

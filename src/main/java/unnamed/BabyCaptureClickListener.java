/*
 * Click handler that asks the bound MainService to capture a baby image.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

public final class BabyCaptureClickListener implements View.OnClickListener {
    public final CameraFragment3 fragment;

    public BabyCaptureClickListener(CameraFragment3 cameraFragment3) {
        this.fragment = cameraFragment3;
    }

    @Override
    public final void onClick(View view) {
        // The command goes out only while MainService is running and the fragment is bound; any
        // other click is dropped without notice.
        if (MainService.isRunning) {
            CameraFragment3 fragment = this.fragment;
            if (fragment.bound.get()) {
                fragment.mainService.handleCommand("BabyCaptureImage");
            }
        }
    }
}

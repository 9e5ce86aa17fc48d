/*
 * Click handler that sends the "CaptureImage" command to the owning fragment's service, and does
 * nothing unless MainService reports it is running and the fragment's serviceBound flag is set.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainService;

public final class CaptureButtonClickListener implements View.OnClickListener {

    public final CameraFragment2 owner;

    public CaptureButtonClickListener(CameraFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (MainService.isRunning) {
            CameraFragment2 cameraFragment = this.owner;
            if (cameraFragment.serviceBound.get()) {
                cameraFragment.service.handleCommand("CaptureImage");
            }
        }
    }
}

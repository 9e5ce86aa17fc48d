package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Forwards a click to the camera service while the host is enabled.
 */
public final class ServiceToggleClickListener implements View.OnClickListener {
    public final GridOwner host;

    public ServiceToggleClickListener(GridOwner host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        final GridOwner fc = this.host;
        // Clicks are ignored while the host is disabled or before the service is set. The service
        // is read once, so the null check and the call use the same reference.
        if (fc.enabled.get()) {
            final CameraXService service = fc.cameraService;
            if (service != null) {
                service.toggle();
            }
        }
    }
}

/*
 * Reports the result of initializing the bundled EfficientDet detector to the service. It logs the
 * outcome and clears detectorLoading on both success and failure.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class EfficientDetInitCallback implements InitCallback {
    public final CameraXService service;
    public final String status;

    public EfficientDetInitCallback(CameraXService service, String status) {
        this.service = service;
        this.status = status;
    }

    @Override
    public void onSuccess() {
        this.service.logInfo("Bundled EfficientDet READY:" + this.status);
        this.service.detectorLoading.set(false);
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.service.logError("Bundled EfficientDet init failed: " + Log.getStackTraceString(throwable));
        // On failure the detector is disabled and dropped first, and only then is loading cleared.
        this.service.detectorActive.set(false);
        this.service.detector = null;
        this.service.detectorLoading.set(false);
    }
}

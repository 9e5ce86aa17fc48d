/*
 * Click handler that shuts down the camera service. It first releases the codec when codecMode
 * equals 20, and it logs any failure instead of throwing.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

public final class CodecCloseClickListener implements View.OnClickListener {
    public final CameraXService service;

    public CodecCloseClickListener(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void onClick(View view) {
        CameraXService cameraXService = CameraXService.instance;
        try {
            this.service.log("btnCodecClose clicked");
            if (this.service.codecMode == 20) {
                this.service.releaseCodec();
            }
            this.service.stopCameraService();
        } catch (Exception e) {
            this.service.logError("btnCodecClose error: " + e.toString());
            // This second stop attempt lets the service still shut down when the codec release or
            // the first stop threw; if it fails too, the error is only logged.
            try {
                this.service.stopCameraService();
            } catch (Exception fallbackError) {
                this.service.logError("btnCodecClose StopService fallback error: " + fallbackError.toString());
            }
        }
    }
}

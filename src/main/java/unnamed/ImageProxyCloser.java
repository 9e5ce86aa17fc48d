/*
 * Completion listener for a CameraX frame-processing task. It clears the service's
 * `isProcessingFrame` flag and then closes the frame's ImageProxy. This happens whatever the
 * task's outcome, because the task is never inspected. A failure to close is logged through
 * ServiceErrorLog and not rethrown.
 */
package unnamed;

import androidx.camera.core.ImageProxy;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ImageProxyCloser implements OnCompleteListener {
    public final CameraXService service;
    public final ImageProxy imageProxy;

    public ImageProxyCloser(CameraXService cameraXService, ImageProxy imageProxy) {
        this.service = cameraXService;
        this.imageProxy = imageProxy;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        ImageProxy image = this.imageProxy;
        CameraXService cameraXService = this.service;
        cameraXService.isProcessingFrame.set(false);
        try {
            image.close();
        } catch (Exception e) {
            ServiceErrorLog.log("imageProxy close failed: ", e, cameraXService);
        }
    }
}

/*
 * Handles a successful ML Kit segmentation result by passing the mask to the CameraXService
 * processor. Errors are logged through ServiceErrorLog instead of propagating.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.segmentation.SegmentationMask;

public final class SegmentationMaskListener2 implements OnSuccessListener {
    public final CameraXService service;

    public SegmentationMaskListener2(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    public final void onSuccess(Object obj) {
        CameraXService cameraXService = this.service;
        SegmentationMask mask = (SegmentationMask) obj;
        CameraXService current = CameraXService.instance;
        try {
            // Both conditions are checked when the mask arrives, so a mask that arrives after the
            // service stopped or left selfie segmentation is dropped.
            if (!cameraXService.stopped.get() && CameraXService.isSelfieSegmentation(cameraXService.effectMode)) {
                cameraXService.sendSelfieMaskToProcessor(mask);
            }
        } catch (Exception e) {
            ServiceErrorLog.log("sendSelfieMaskToProcessor failed: ", e, cameraXService);
        }
    }
}

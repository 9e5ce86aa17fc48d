package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed segmentation logs the error and releases the running flag, so a later frame can start
 * detection again.
 */
public final class MaskFailureListener implements OnFailureListener {
    public final MainService service;

    public MaskFailureListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onFailure(Exception e) {
        this.service.logMessage("ImageMotionDetectionYUV::onFailure::" + e);
        this.service.isMotionDetectionRunning.set(false);
    }
}

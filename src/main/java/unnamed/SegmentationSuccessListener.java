package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.segmentation.SegmentationMask;

/**
 * Turns a selfie segmentation mask of the filter camera's second camera into the controller's
 * overlay colours, then lets the next frame be segmented.
 */
public final class SegmentationSuccessListener implements OnSuccessListener<SegmentationMask> {
    public final CameraFilterController controller;

    public SegmentationSuccessListener(CameraFilterController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(SegmentationMask mask) {
        CameraFilterController controller = this.controller;
        try {
            controller.maskWidth = mask.getWidth();
            controller.maskHeight = mask.getHeight();
            controller.maskColorsFromByteBuffer(mask.getBuffer(), controller.maskWidth, controller.maskHeight);
        } finally {
            controller.segmentationBusy.set(false);
        }
    }
}

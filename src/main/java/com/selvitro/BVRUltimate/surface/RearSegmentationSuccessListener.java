package com.selvitro.BVRUltimate.surface;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.segmentation.SegmentationMask;

/**
 * Turns a finished selfie mask of the rear frame into the manager's mask colors and lets the next
 * frame be segmented.
 */
public final class RearSegmentationSuccessListener implements OnSuccessListener<SegmentationMask> {
    public final CameraManagerSurface manager;

    public RearSegmentationSuccessListener(CameraManagerSurface manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(SegmentationMask mask) {
        try {
            manager.maskWidth = mask.getWidth();
            manager.maskHeight = mask.getHeight();
            manager.maskColorsFromByteBuffer(mask.getBuffer(), manager.maskWidth, manager.maskHeight);
        } finally {
            manager.mProcessing.set(false);
        }
    }
}

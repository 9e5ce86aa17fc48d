package com.selvitro.BVRUltimate.surface;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a failed selfie segmentation of the rear frame; the last mask colors stay in use.
 */
public final class RearSegmentationFailureListener implements OnFailureListener {
    public final CameraManagerSurface manager;

    public RearSegmentationFailureListener(CameraManagerSurface manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Exception e) {
        CameraManagerSurface.AppendLogError("processSegmentation::" + e.toString());
        manager.mProcessing.set(false);
    }
}

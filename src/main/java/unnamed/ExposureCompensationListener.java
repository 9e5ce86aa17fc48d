/*
 * Watches capture results and completes a DeferredCompletion with the target exposure compensation
 * once a frame reports that value.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

public final class ExposureCompensationListener implements CaptureResultListener {
    public final int targetValue;
    public final DeferredCompletion target;

    public ExposureCompensationListener(int targetValue, DeferredCompletion target) {
        this.targetValue = targetValue;
        this.target = target;
    }

    @Override
    public final void onCaptureResult(Request request, long frameNumber, Callback result) {
        FrameMetadata frameMetadata = result.metadata;
        CaptureResult.Key<Integer> key = CaptureResult.CONTROL_AE_STATE;
        // These getClass calls act only as null checks on the key and the metadata.
        key.getClass();
        frameMetadata.getClass();
        Integer aeState = frameMetadata.values.get(key);
        CaptureResult.Key<Integer> key2 = CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION;
        key2.getClass();
        frameMetadata.getClass();
        Integer exposureCompensation = frameMetadata.values.get(key2);
        int value = this.targetValue;
        DeferredCompletion completion = this.target;
        // With both keys present, the value must match and the AE state must be 2, 3 or 4
        // (converged, locked or flash required) before completing.
        if (aeState != null && exposureCompensation != null) {
            int state = aeState.intValue();
            if ((state == 2 || state == 3 || state == 4) && exposureCompensation.intValue() == value) {
                completion.complete(value);
                return;
            }
            return;
        }
        // Without an AE state in the metadata, a matching compensation alone completes.
        if (exposureCompensation != null && exposureCompensation.intValue() == value) {
            completion.complete(value);
        }
    }
}

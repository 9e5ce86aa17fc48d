/*
 * Camera capture callback that drives MainService's wait for focus. While the service's
 * captureState is 1, the autofocus state of each completed frame decides whether to move to state
 * 4 and call onFocusLocked. A failed capture forces the state back to 0, and an aborted sequence
 * is only logged. Exceptions thrown while handling a result are logged instead of propagated.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import com.selvitro.BVRUltimate.MainService;

public final class RecordCaptureCallback extends CameraCaptureSession.CaptureCallback {

    public final MainService service;

    public RecordCaptureCallback (MainService service){
        this.service = service;
    }

    /**
     * Frames that arrive in any state other than 1 are ignored, so once the state moves to 4 later
     * frames do nothing until the service sets 1 again.
     */
    public final void handleResult(TotalCaptureResult result) {
        int state = this.service.captureState;
        if (state != 1) return;

        this.service.logDebug("MainService::mRecordCaptureCallback Frame number" + result.getFrameNumber());

        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        // A result with no autofocus state counts as ready, so capture proceeds instead of staying
        // at state 1.
        if (afState == null) {
            this.service.captureState = 4;
            this.service.onFocusLocked();
            return;
        }
        // These seven values cover every autofocus state the camera framework defines, so the
        // logging branch runs only for an unrecognized value.
        if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState.intValue() ||
                CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState.intValue() ||
                CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED == afState.intValue() ||
                CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED == afState.intValue() ||
                CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN == afState.intValue() ||
                CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN == afState.intValue() ||
                afState.intValue() == CaptureResult.CONTROL_AF_STATE_INACTIVE) {

            this.service.captureState = 4;
            this.service.onFocusLocked();
        } else{
            this.service.logDebug("MainService::STATE_WAITING_LOCK::State_Preview::afState::"+afState);
        }
    }

    @Override
    public final void onCaptureCompleted(
            CameraCaptureSession session,
            CaptureRequest request,
            TotalCaptureResult result) {
        // Catching here keeps any exception inside this method, where it is only logged.
        try{
            super.onCaptureCompleted(session, request, result);
            handleResult(result);
        }
        catch (Exception e){
            this.service.logError(e.toString());
        }

    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session,
                                CaptureRequest request,
                                CaptureFailure failure) {
        this.service.logDebug("MainService::mRecordCaptureCallback::onCaptureFailed called");
        super.onCaptureFailed(session, request, failure);
        if(failure!=null){
            this.service.logError( "Capture failed :  mCaptureState = STATE_PREVIEW :"+failure.getReason());

        }
        else{
            this.service.logError( "Capture failed :  mCaptureState = STATE_PREVIEW;");
        }
        // The state resets to 0 whatever it was before, which abandons any pending wait for focus.
        this.service.captureState = 0;
    }

    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        this.service.logDebug("MainService::mRecordCaptureCallback::onCaptureSequenceAborted called");
        super.onCaptureSequenceAborted(session, sequenceId);
    }
}

/*
 * Drives a still-capture sequence for the rear camera from capture results. Completed and partial
 * results both go through processResult, which reads and writes captureState on the shared
 * MainService. In state 1 it checks the focus and exposure states and may fire a precapture
 * trigger, moving to 2. State 2 waits for certain exposure values before moving to 3. State 3
 * either holds or moves to 4 with an error log. Failed captures are only logged and leave the
 * state unchanged.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import com.selvitro.BVRUltimate.MainService;

public final class RearCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final MainService service;

    public RearCaptureCallback(MainService service) {
        this.service = service;
    }

    // Advances the rear camera's focus/precapture state machine from each capture result
    public final void processResult(CaptureResult captureResult) {
        Integer aeState;
        MainService main = this.service;
        switch (main.captureState) {
            case 1: {
                Integer afState = captureResult.get(CaptureResult.CONTROL_AF_STATE);
                // A missing or zero focus state ends the sequence at once, setting state 4 and
                // logging an error.
                if (afState == null || afState == 0) {
                    main.log("MainService::mPreviewCaptureCallback Frmae number" + captureResult.getFrameNumber() + " State:" + main.previewState + "" + afState);
                    main.captureState = 4;
                    main.logError("MainService::MainService::captureRearStillPicture::null == mCameraDevice2 || null == mImageReader && null == mImageMotionReader");
                    break;
                }
                // With null and 0 handled above, this branch takes values 1 through 6. Any other
                // value reaches the break and keeps state 1 for the next result.
                if (4 == afState || 5 == afState || 1 == afState || 3 == afState || 2 == afState || 6 == afState) {
                    main.log("MainService::mPreviewCaptureCallback Frame number" + captureResult.getFrameNumber() + " State:" + main.previewState + "" + afState);
                    Integer aeState2 = captureResult.get(CaptureResult.CONTROL_AE_STATE);
                    // Exposure values null, 0 or 2 end the sequence at state 4. Any other value
                    // starts the precapture trigger.
                    if (aeState2 == null || aeState2 == 2 || aeState2 == 0) {
                        main.captureState = 4;
                        main.logError("MainService::MainService::captureRearStillPicture::null == mCameraDevice2 || null == mImageReader && null == mImageMotionReader");
                        break;
                    } else {
                        main.log("MainService::MainService::runPrecaptureSequence() cause aeState:" + aeState2);
                        try {
                            if (main.captureSession != null) {
                                main.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 1);
                                // State becomes 2 before the request is sent, so results arriving
                                // afterwards are judged in the waiting state. If captureSession is
                                // null, nothing is sent and the state stays 1.
                                main.captureState = 2;
                                main.captureSession.capture(main.previewRequestBuilder.build(), main.captureCallback, main.backgroundHandler);
                            }
                        } catch (Exception e) {
                            // A failed capture call is reported under the rear prefix, and the
                            // state has already moved to 2.
                            ExceptionReporter.appendErrorAndReport(e, new StringBuilder("runPrecapture:Rear:"), main);
                        }
                    }
                    return;
                }
                break;
            }
            case 2:
                main.log("MainService::CaptureRearcallback::STATE_WAITING_PRECAPTURE");
                aeState = captureResult.get(CaptureResult.CONTROL_AE_STATE);
                // Exposure values null, 1, 4 or 5 move on to state 3. Other values keep state 2,
                // so the next result is checked again.
                if (aeState == null || aeState == 5 || aeState == 1 || aeState == 4) {
                    main.captureState = 3;
                    break;
                }
                break;
            case 3:
                main.log("MainService::Capturecallback::STATE_WAITING_NON_PRECAPTURE");
                aeState = captureResult.get(CaptureResult.CONTROL_AE_STATE);
                // Only exposure value 5 keeps state 3; null or any other value ends at state 4
                // with an error log. Values of captureState other than 1 to 3 are ignored.
                if (aeState == null || aeState != 5) {
                    main.captureState = 4;
                    main.logError("MainService::MainService::captureRearStillPicture::null == mCameraDevice2 || null == mImageReader && null == mImageMotionReader");
                    break;
                }
                break;
        }
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        processResult(totalCaptureResult);
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public void onCaptureFailed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureFailure captureFailure) {
        super.onCaptureFailed(cameraCaptureSession, captureRequest, captureFailure);
        this.service.logError("Manual RearAF failure: " + captureFailure);
    }

    @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
    public void onCaptureProgressed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureResult captureResult) {
        processResult(captureResult);
    }
}

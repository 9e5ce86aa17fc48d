/*
 * Camera2 capture callback that tells the service its still capture is finished on completion,
 * failure, sequence abort and sequence completion. The camera reports both a per-capture result
 * and a sequence end for the same request, so finishStillCapture can run more than once per still
 * and has to tolerate repeats.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import com.selvitro.BVRUltimate.MainService;

public final class StillCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final MainService service;

    public StillCaptureCallback(MainService service) {
        this.service = service;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        MainService instance = MainService.instance;
        this.service.finishStillCapture();
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        MainService instance = MainService.instance;
        this.service.finishStillCapture();
    }

    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        super.onCaptureSequenceAborted(session, sequenceId);
        MainService instance = MainService.instance;
        this.service.finishStillCapture();
    }

    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
        super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
        MainService instance = MainService.instance;
        MainService mainService = this.service;
        mainService.finishStillCapture();
        // Only the sequence-completed path logs, and it does so after finishing the capture.
        mainService.log("MainService:captureStillPictureEx:Internal onCaptureSequenceCompleted called");
    }
}

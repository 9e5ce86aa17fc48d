/*
 * A camera2 capture callback that counts every completed capture in the shared controller's
 * pendingState. On a sampled subset of frames it reads exposure, focus, stabilization, zoom and
 * related values from the result and request. Any failure while reading is swallowed, so the
 * capture session is never disturbed.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.Range;

import java.io.Serializable;
import java.util.Objects;

/** Periodically reads CaptureResult diagnostics. */
public final class CaptureLogCallback2 extends CameraCaptureSession.CaptureCallback {
  public final CameraFilterController state;

  public CaptureLogCallback2(CameraFilterController state) {
    this.state = state;
  }

  @Override
  public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest req, TotalCaptureResult res) {
    // The count lives on the CameraFilterController, so anything else holding that controller sees
    // the same number of completed frames.
    state.pendingState = state.pendingState + 1;
    int i = state.pendingState;
    
    // Sample on the 1st, 30th, 60th and every 150th frame
    if (i == 1 || i == 30 || i == 60 || i % 150 == 0) {
      try {
        Long fn = res.getFrameNumber();
        Integer iso = res.get(CaptureResult.SENSOR_SENSITIVITY);
        Long exp = res.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        Integer afState = res.get(CaptureResult.CONTROL_AF_STATE);
        // The AF mode and target FPS range are read from the request that was sent, not from the
        // result.
        Integer afMode = req.get(CaptureRequest.CONTROL_AF_MODE);
        Float focus = res.get(CaptureResult.LENS_FOCUS_DISTANCE);
        Range<Integer> afpsRange = req.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
        Integer edge = res.get(CaptureResult.EDGE_MODE);
        Integer nr = res.get(CaptureResult.NOISE_REDUCTION_MODE);
        Integer ois = res.get(CaptureResult.LENS_OPTICAL_STABILIZATION_MODE);
        Integer evs = res.get(CaptureResult.CONTROL_VIDEO_STABILIZATION_MODE);
        Integer aeState = res.get(CaptureResult.CONTROL_AE_STATE);
        Long frameDur = res.get(CaptureResult.SENSOR_FRAME_DURATION);
        Float focalLength = res.get(CaptureResult.LENS_FOCAL_LENGTH);
        Integer colorCorrect = res.get(CaptureResult.COLOR_CORRECTION_MODE);
        int sdk = Build.VERSION.SDK_INT;
        // CONTROL_ZOOM_RATIO exists only from API 30, so older devices get the literal "pre-R".
        // Objects.toString turns an absent key into "null".
        String zoom = Objects.toString(sdk >= 30 ? (Serializable) res.get(CaptureResult.CONTROL_ZOOM_RATIO) : "pre-R");
        // LOGICAL_MULTI_CAMERA_ACTIVE_PHYSICAL_ID needs API 29, so the read is skipped below that.
        if (sdk >= 29) {
          String logicalCam = res.get(CaptureResult.LOGICAL_MULTI_CAMERA_ACTIVE_PHYSICAL_ID);
        }
      } catch (Throwable ignored) {
        // Best-effort diagnostics
      }
    }
  }
}

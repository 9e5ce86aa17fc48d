/*
 * Logs camera settings from a sample of completed capture results through the owning recorder.
 * Each logged line holds the frame number, ISO, exposure, frame duration, focal length, focus and
 * exposure states and the active physical camera. The recorder's startTimeUs field is reused to
 * hold the last logged frame number, which prevents a frame from being logged twice in a row.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;

public final class CaptureLogCallback extends CameraCaptureSession.CaptureCallback {

    public final Camera2VideoRecorder owner;

    public CaptureLogCallback(Camera2VideoRecorder owner) {
        this.owner = owner;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        long frame_number = result.getFrameNumber();
        // Only log a few sample frames
        if (frame_number != 0 && frame_number != 29 && frame_number != 59 && frame_number % 150 != 0) {
            return;
        }
        Camera2VideoRecorder captureCallback = owner;
        // Frame number equal to the last logged one is skipped, and the new number is stored below
        // before the log line is built.
        if (frame_number == captureCallback.startTimeUs) {
            return;
        }
        captureCallback.startTimeUs = frame_number;
        String physicalCameraId = "unknown";
        // The active physical camera key only exists from API 29; below that, or if reading it
        // throws, "unknown" is logged.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                physicalCameraId = result.get(CaptureResult.LOGICAL_MULTI_CAMERA_ACTIVE_PHYSICAL_ID);
            } catch (Throwable ignored) {
            }
        }
        StringBuilder message = StringBuilderUtil.create(frame_number, "CAPTURE_ISP frame=", " ISO=")
                .append((Object) result.get(CaptureResult.SENSOR_SENSITIVITY))
                .append(" exposureNs=").append((Object) result.get(CaptureResult.SENSOR_EXPOSURE_TIME))
                .append(" frameNs=").append((Object) result.get(CaptureResult.SENSOR_FRAME_DURATION))
                .append(" lens=").append((Object) result.get(CaptureResult.LENS_FOCAL_LENGTH))
                .append(" AF=").append((Object) result.get(CaptureResult.CONTROL_AF_STATE))
                .append(" AE=").append((Object) result.get(CaptureResult.CONTROL_AE_STATE))
                .append(" actualCamera=").append(physicalCameraId);

        captureCallback.log(message.toString());
    }

}

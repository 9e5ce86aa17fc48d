/*
 * Camera2 state callback for a preview session owned by a CameraFilterController. When
 * configuration fails, it may retry once with a single default OutputConfiguration on the preview
 * surface, registering itself again as the callback; two shared one-element flag arrays gate that
 * retry. When configuration succeeds, it publishes the session under the controller's state lock,
 * applies 3A and SDR settings, and starts the repeating preview request. It then notifies the
 * preview listener and may set up the rear camera.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Objects;

public final class PreviewSessionCallback2 extends CameraCaptureSession.StateCallback {
    public final CameraFilterController controller;

    /**
     * One-element arrays shared with the creator, so clearing them here is visible to it; the
     * retry is allowed if either flag is true.
     */
    public final boolean[] retryFlags;
    public final boolean[] fallbackFlags;
    public final Surface previewSurface;

    public PreviewSessionCallback2(CameraFilterController controller, boolean[] retrySessionRebuild, boolean[] triedDefaultOutput, Surface surface) {
        this.controller = controller;
        this.retryFlags = retrySessionRebuild;
        this.fallbackFlags = triedDefaultOutput;
        this.previewSurface = surface;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        // getClass() only forces a null check on controller; its result is not used.
        controller.getClass();
        CameraFilterController.logError("CameraManager::StartPreviewNew::onConfigureFailed");
        // Precedence is (neither flag set) or no device or opening or stopping; any of these
        // closes the session and reports failure -1005 without a retry.
        if (!retryFlags[0] && !fallbackFlags[0] || controller.mainCameraDevice == null || controller.opening || controller.stopping) {
            try {
                session.close();
            } catch (Throwable closeError) {
                Log.w("BVRUltimateTAG", "Failed Camera2 session close", closeError);
            }
            controller.onCameraFailure(session.getDevice(), -1005, "Camera2 session onConfigureFailed");
            return;
        }
        // Both flags are cleared before retrying, so a second onConfigureFailed on this callback
        // takes the give-up branch instead of looping.
        retryFlags[0] = false;
        fallbackFlags[0] = false;
        try {
            session.close();
        } catch (Throwable ignored) {
        }
        try {
            OutputConfiguration defaultOutput = new OutputConfiguration(previewSurface);
            // The dynamic range profile is set only on API 33 and up, and only when hdrProfile is
            // greater than 1.
            if (Build.VERSION.SDK_INT >= 33 && controller.hdrProfile > 1L) {
                defaultOutput.setDynamicRangeProfile(controller.hdrProfile);
            }
            ArrayList<OutputConfiguration> outputs = new ArrayList<OutputConfiguration>();
            outputs.add(defaultOutput);
            controller.getClass();
            CameraFilterController.logError("CameraManagerSurface: retrying with default logical output (HDR preference preserved)");
            // Passing this as the callback routes the retried session back into onConfigured or
            // onConfigureFailed here.
            controller.mainCameraDevice.createCaptureSessionByOutputConfigurations(outputs, this, controller.mainHandler);
        } catch (Throwable fallbackError) {
            controller.getClass();
            CameraFilterController.logError("CameraManagerSurface: default session retry failed: " + fallbackError);
            try {
                session.close();
            } catch (Throwable closeError) {
                Log.w("BVRUltimateTAG", "Failed Camera2 session close", closeError);
            }
            controller.onCameraFailure(session.getDevice(), -1005, "Camera2 session onConfigureFailed");
        }
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        controller.getClass();
        // The staleness check and the previewSession assignment happen together while holding
        // stateLock, as seen by any other code that takes that lock.
        synchronized (controller.stateLock) {
            // A callback for a device other than the current one, or one arriving during open or
            // stop, closes the session and returns without reporting a failure.
            if (controller.stopping || controller.opening || controller.mainCameraDevice == null || session.getDevice() != controller.mainCameraDevice) {
                controller.getClass();
                CameraFilterController.logError("CODEC_CAMERA_GATE: rejecting late onConfigured");
                try {
                    session.close();
                } catch (Throwable ignored) {
                }
                return;
            }
            controller.previewSession = session;
        }
        try {
            CaptureRequest.Builder fullRequestBuilder = controller.previewRequest;
            // 3A and SDR options go onto the shared previewRequest builder before build(), so the
            // repeating request carries them.
            controller.setup3AControlsLocked(controller.cameraCharacteristics, fullRequestBuilder, false);
            controller.applySdrOptions(controller.previewRequest, controller.cameraCharacteristics);
            controller.getClass();
            controller.pendingState = 0;
            // The capture callback is attached only when the diagnostics preference is on; the
            // preference defaults to true, and the callback is off when prefs is null.
            boolean logCadence = controller.prefs != null && controller.prefs.getBoolean("pref_codec_capture_diagnostics", true);
            Objects.toString(controller.previewRequest.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE));
            int rearFps = controller.targetFps;
            controller.getClass();
            controller.previewSession.setRepeatingRequest(controller.previewRequest.build(), logCadence ? controller.controllerCallback : null, controller.mainHandler);
            if (controller.isPreviewActive() && controller.previewListener != null) {
                controller.previewListener.onReady();
            }
        } catch (CameraAccessException cameraError) {
            controller.getClass();
            CameraFilterController.logError("CameraManager::StartPreviewNew::" + cameraError);
            controller.onCameraFailure(session.getDevice(), -1003, "setRepeatingRequest failed: " + cameraError);
            return;
        } catch (Exception cameraError) {
            controller.getClass();
            CameraFilterController.logError("CameraManager::StartPreviewNew::" + cameraError);
            controller.onCameraFailure(session.getDevice(), -1004, "Camera2 session setup failed: " + cameraError);
            return;
        }
        try {
            // Rear setup runs only for stored filter type 4; a failure here, including a null
            // prefs, is only logged and does not fail the preview.
            if (controller.prefs.getInt("selectedFilterType", 0) == 4) {
                controller.setupRearCamera();
            }
        } catch (Exception rearError) {
            controller.getClass();
            CameraFilterController.logError("CameraManager::StartCameraRear::" + rearError.toString());
        }
    }
}

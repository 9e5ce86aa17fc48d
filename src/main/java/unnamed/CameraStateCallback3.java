/*
 * Handles camera2 device lifecycle callbacks for MainService. Every event is first reported
 * through reportCameraState. A disconnect or an error hands control to handleCameraLost. A
 * successful open stores the device and then chooses between starting a preview session and
 * starting a recording session. Error and open handling run inside service.cameraStateLock, so
 * they cannot run at the same time as other code holding that lock; disconnect handling does not
 * take the lock. A null device or an exception during the open ends in finishCameraOpen(false).
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import com.selvitro.BVRUltimate.MainService;

public final class CameraStateCallback3 extends CameraDevice.StateCallback  {
  public final MainService service;

  public CameraStateCallback3(final MainService service) {
    super();
    this.service = service;
  }

  @Override
  public final void onDisconnected (final CameraDevice camera)
  {
    service.reportCameraState("onDisconnected");

    service.handleCameraLost();
  }


  @Override
  public final void onError (final CameraDevice camera,
                       final int             error_num)
  {
    // Holding the lock keeps lost-camera handling and error logging from interleaving with the
    // routing in onOpened or with other holders of the same lock.
    synchronized (service.cameraStateLock) {
      service.reportCameraState("onError");
      service.handleCameraLost();

      // The raw camera2 error code is logged unchanged, after cleanup has already been started.
      service.logError("Err::Error Num::" + String.valueOf(error_num));
      if (service.mediaRecorder == null) {
        service.logError("Mediarecorder == NULL");
      }
    }
  }


  @Override
  public final void onOpened (final CameraDevice camera)
  {
    service.reportCameraState("onOpened");
    service.logInfo("MainService::mCameraDeviceStateCallback::onOpened");

    synchronized (service.cameraStateLock) {
      service.logInfo("MainService::LockReleased");
        if (camera != null) {
          // This is called when the camera is open
          service.cameraDevice = camera;
          try {
            // True only when a fast frame rate is selected and the state is 20, 30 or 130. In
            // state 20 the MediaCodec3 check below still takes precedence over it.
            final boolean fastRecording =
                    (MainService.selectedFastFps > 0) &&
                            (service.serviceState == 20 ||
                                    service.serviceState == 30 ||
                                    service.serviceState == 130);

            // In state 20 the pipComponent is created before routing, and only if it is not
            // already present.
            if (service.serviceState == 20) {
              if (service.pipComponent == null)
                service.createPipComponent();
            }

            service.logInfo("Camera open routing: state=" + (int) service.serviceState
                + " selectedFastFPS=" + MainService.selectedFastFps
                + " fastRecording=" + fastRecording
                + " areYouCrazySamsung=" + service.areYouCrazySamsung
                + " areYouCrazy=" + service.areYouCrazy
                + " mediaCodec=" + service.mediaCodec
                + " secondRecorder=" + service.secondRecorder);

            // Branches are checked in order and the first match wins. For example, state 20 with
            // MediaCodec3 enabled never reaches the fast-FPS branch, even when fastRecording is
            // true.
            if (service.isMediaCodec3Enabled() && service.serviceState == 20) {
              service.logInfo("Camera open routing -> MediaCodec3 direct recorder");
              if (!service.createNewRecordingRepeatingRequest()) {
                service.logError("MediaCodec3: failed to create recording session");
                // This failure path does not call onRecordingSessionFailed; it only stops
                // MediaCodec3 when it is running.
                if (service.mediaCodec3Running)
                    service.stopMediaCodec3();
              }
            } else if (fastRecording) {
              service.logInfo("FAST FPS: bypassing preview/dual-camera path -> CreateNewRecordingRepeatingRequest");
              if (!service.createNewRecordingRepeatingRequest()) {
                service.onRecordingSessionFailed("Fast-FPS recording session creation failed");
              }
            } else
            if (service.secondRecorder) {
              if (!service.createNewRecordingRepeatingRequest()) {
                service.onRecordingSessionFailed("Camera2 recording session creation failed");
              }
            } else
            if (service.serviceState == 150 || service.serviceState == 70 ||
            service.serviceState == 60 || service.serviceState == 120)
            {
              // States 150, 70, 60 and 120 always get a preview, whatever the recorder flags
              // checked further down.
              service.startPreviewSession();
            } else if (service.serviceState == 100 && (!service.dualCameraEnabled || service.dualCameraPrimary)) {
              // State 100 gets a preview only when dual camera is off or this is the primary
              // camera; otherwise it falls through to the remaining checks.
              service.startPreviewSession();
            } else if ( service.serviceState == 90 || service.serviceState == 0 || service.serviceState == 55 ||
                  (service.serviceState == 150 && ( MainService.forcePreviewGlobally || service.forcePreview)) ||
                  service.areYouCrazySamsung || (service.mediaCodec && !service.mediaCodecDirect)) {

              service.startPreviewSession();
            } else {
              // Any state not matched above, such as 40 with no preview flags set, records
              // directly.
              if (!service.createNewRecordingRepeatingRequest()) {
                    service.onRecordingSessionFailed("Camera2 recording session creation failed");
              }
            }
          } catch (Exception e) {
            // Any exception while routing marks the open as failed instead of leaving it half
            // done.
            service.logError("mCameraDeviceStateCallback::onOpened: " + e);
            service.finishCameraOpen(false);
          }
        } else {
          // With no device there is nothing to route, so the open is finished as failed.
          service.logError("MainService::camera is null");
          service.finishCameraOpen(false);
        }
      }
  }
}

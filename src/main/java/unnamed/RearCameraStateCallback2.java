/*
 * Camera2 state callback for MainService's rear camera. Each callback releases the service's
 * open/close lock, then handles the outcome: on disconnect the device is closed and cleared, on
 * error the failure is logged and reported, and on open the device is stored and recording or
 * preview is started according to the service's request flags and work mode. The error and open
 * callbacks run under cameraStateLock, the disconnect callback does not.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import com.selvitro.BVRUltimate.MainService;

public final class RearCameraStateCallback2 extends CameraDevice.StateCallback
{
    public final MainService service;

    public RearCameraStateCallback2(MainService mainService)
    {
        this.service = mainService;
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        this.service.cameraOpenCloseLock.release();
        cameraDevice.close();
        // Cleared after closing, so the service no longer refers to a closed device.
        this.service.rearCameraDevice = null;
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int i)
    {
        synchronized (this.service.cameraStateLock)
        {
            this.service.cameraOpenCloseLock.release();
            this.service.logError("Err::Error Num::" + String.valueOf(i));
            if (this.service.mediaRecorder2 == null)
            {
                this.service.logError("Mediarecorder2 == NULL");
            }
            // The numeric error code is only logged; every error code leads to the same failure
            // report.
            this.service.reportCameraFailure("Fail to open second camera", true);
        }
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice)
    {
        MainService mainService = MainService.instance;
        this.service.logInfo("MainService::mCameraRearDeviceStateCallback::onOpened");
        synchronized (this.service.cameraStateLock)
        {
            this.service.cameraOpenCloseLock.release();
            this.service.logInfo("MainService::rear::LockReleased");
            if (cameraDevice == null)
            {
                this.service.logInfo("MainService::rear::camera is null");
                this.service.stopSession(false);
            }
            this.service.rearCameraDevice = cameraDevice;
            try
            {
                // An explicit recording request is checked first and wins over every work-mode
                // check below.
                if (this.service.isRecordingRequested)
                {
                    this.service.logInfo("Start Recording Rear:: " + (int) this.service.workMode);
                    this.service.startRearRecording();
                }
                else if (this.service.workMode == 150 ||
                        this.service.workMode == 70 ||
                        this.service.workMode == 60 ||
                        this.service.workMode == 120 ||
                        (this.service.workMode == 100 && (!this.service.isSplitScreen || (this.service.isSplitScreen && this.service.isSplitPreview))) ||
                        this.service.workMode == 90 ||
                        this.service.workMode == 0 ||
                        this.service.workMode == 10 ||
                        (this.service.workMode == 150 && (MainService.isPreviewVisible || this.service.isOverlayShown)) ||
                        this.service.isPreviewRequested)
                {
                    // Preview is chosen for work modes 0, 10, 60, 70, 90, 120 and 150, for mode
                    // 100 unless split screen is on without split preview, and whenever preview is
                    // requested; for example, mode 100 with split screen on, split preview off and
                    // no preview request falls through to recording.
                    this.service.logInfo("Start Preview Rear:: " + (int) this.service.workMode);
                    this.service.startRearPreview();
                }
                else
                {
                    // Every other mode records, such as 100 in split screen without split preview,
                    // or any mode not listed above.
                    this.service.logInfo("Start Recording Rear:: " + (int) this.service.workMode);
                    this.service.startRearRecording();
                }
            }
            catch (Exception exception)
            {
                // An exception from starting either preview or recording stops the session.
                this.service.logError(exception.toString());
                this.service.stopSession(false);
            }
        }
    }
}

package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * First start of the service: shows the controls and the camera bubble. A start with a capture
 * grant records at once; a start without one asks for the grant and records when it comes. A
 * tile start (state already 20) is left to TileReadyTask.
 */
public final class ServiceStartTask implements Runnable {
    public final ScreenRecordService service;

    public ServiceStartTask(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        ScreenRecordService service = this.service;
        if (!service.isServiceReady()) {
            return;
        }
        service.showControls();
        if (service.recordingState != 10) {
            return;
        }
        if (service.resultData != null && service.resultCode == -1) {
            service.prepareCapture();
            service.startOnGrant = true;
            service.startCapture();
        } else {
            service.resultData = null;
            service.startRecording();
        }
    }
}

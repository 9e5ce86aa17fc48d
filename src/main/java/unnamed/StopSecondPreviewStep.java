package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Shutdown step: removes the projector view of display mode 20.
 */
public final class StopSecondPreviewStep implements Runnable {
    public final ScreenRecordService service;

    public StopSecondPreviewStep(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.stopPreviewSecond();
    }
}

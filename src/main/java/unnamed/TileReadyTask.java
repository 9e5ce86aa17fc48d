package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * The tile's grant made the service a foreground service: the capture starts now.
 */
public final class TileReadyTask implements Runnable {
    public final ScreenRecordService service;

    public TileReadyTask(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.startOnGrant = true;
        this.service.startCapture();
    }
}

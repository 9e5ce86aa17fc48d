package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Posted when the user stops a recording from the controls; runs after the stop.
 */
public final class StopRequestTask implements Runnable {
    public final ScreenRecordService service;

    public StopRequestTask(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.notifyStatus("stop");
    }
}

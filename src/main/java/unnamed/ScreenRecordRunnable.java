/*
 * Runnable that calls finishRecording on the held ScreenRecordService on whichever thread runs it.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ScreenRecordRunnable implements Runnable{
    public final ScreenRecordService service;

    public ScreenRecordRunnable(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.finishRecording();
    }
}

/*
 * Runnable that calls stop on the screen-recording service it was built with, so stopping runs on
 * whichever thread executes it.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ScreenRecordStopTask implements Runnable {

    public final ScreenRecordService service;

    public ScreenRecordStopTask(ScreenRecordService service) {

        this.service = service;
    }


    @Override
    public void run() {
        boolean enabled = ScreenRecordService.isRunning;
        service.stop();

    }

}

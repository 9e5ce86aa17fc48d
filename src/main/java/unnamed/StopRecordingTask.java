/*
 * Runnable that calls stopRecording on the screen record service it was built with. Each run calls
 * stop without checking whether recording is active.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class StopRecordingTask implements Runnable {
    public final ScreenRecordService owner;

    public StopRecordingTask(ScreenRecordService owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ScreenRecordService screenRecordService = this.owner;
        boolean active = ScreenRecordService.isRunning;
        screenRecordService.stopRecording();
    }
}

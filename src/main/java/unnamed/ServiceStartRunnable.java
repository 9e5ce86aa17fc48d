package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Main-thread part of a started recording: the controls show recording and the timer runs.
 */
public final class ServiceStartRunnable implements Runnable {
    public final ScreenRecordService service;

    public ServiceStartRunnable(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (this.service.overlay != null) {
            this.service.overlay.updateButtons(true, false);
        }
        if (this.service.recorderFab != null) {
            new FabInitTask(this.service).run();
        }
        this.service.updateNotification();
    }
}

package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Puts the service in the foreground with its notification; posted for every start intent.
 */
public final class ServiceNotifyTask implements Runnable {
    public final ScreenRecordService service;

    public ServiceNotifyTask(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.startForegroundCapture();
    }
}

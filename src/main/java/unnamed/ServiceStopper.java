/*
 * Runnable that shuts MainService down: it releases resources, sets the running and stopping
 * flags, removes the foreground notification and stops the service.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class ServiceStopper implements Runnable {
    public final MainService service;

    public ServiceStopper(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService mainService = this.service;
        MainService currentInstance = MainService.instance;
        mainService.releaseResources(true);
        mainService.isRunning = false;
        mainService.isStopping = true;
        // 1 is STOP_FOREGROUND_REMOVE, so the notification is removed rather than left detached.
        mainService.stopForeground(1);
        mainService.stopSelf();
    }
}

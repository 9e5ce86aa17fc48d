package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Calls {@link MainService#updateNotification(String)} with an empty text and reports any
 * throwable instead of rethrowing it.
 */
public final class NotificationUpdateTask implements Runnable {

    public final MainService service;

    public NotificationUpdateTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService m = this.service;
        try {
            m.updateNotification("");
        } catch (Throwable ex) {
            // Catching Throwable means Errors too are reported with the service rather than
            // escaping this runnable.
            ErrorLogger5.logError("SILENCE::updateNotification STARTING failed: ", ex, m);
        }
    }
}

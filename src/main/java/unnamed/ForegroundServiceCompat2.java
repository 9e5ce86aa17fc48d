/*
 * Puts a WorkManager SystemForegroundService into the foreground with the given notification and
 * service type.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class ForegroundServiceCompat2 {
    public static void startForegroundCompat(SystemForegroundService systemForegroundService, int notificationId, Notification notification, int serviceType) {
        try {
            // If the system refuses with ForegroundServiceStartNotAllowedException or
            // SecurityException, the error is only logged. The service then stays out of the
            // foreground, and the caller gets no exception.
            systemForegroundService.startForeground(notificationId, notification, serviceType);
        } catch (ForegroundServiceStartNotAllowedException e) {
            LogManager.getInstance().error(e, SystemForegroundService.e, "Unable to start foreground service");
        } catch (SecurityException e2) {
            LogManager.getInstance().error(e2, SystemForegroundService.e, "Unable to start foreground service");
        }
    }
}

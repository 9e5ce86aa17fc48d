/*
 * Refreshes the recording notification, id 3838, only while recording is active, not paused and
 * not suppressed.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.selvitro.recorderengine.ScreenRecordService;

public final class NotificationUpdater implements Runnable {
        public final ScreenRecordService service;

        public NotificationUpdater(ScreenRecordService service) {
            this.service = service;
        }

        @Override
        public final void run() {
            if (service.isRecording && !service.paused && !service.notificationSuppressed) {
                try {
                    NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager != null) {
                        // Reusing id 3838 replaces the notification already shown under that id
                        // instead of adding another.
                        manager.notify(3838, service.buildNotification());
                    }
                } catch (Throwable th) {
                    // Any failure here, including building the notification, is logged and
                    // swallowed so it does not propagate out of run.
                    Log.w("ScreenRecordService", "Notification update failed", th);
                }
            }
        }
    }

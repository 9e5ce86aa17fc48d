/*
 * Runnable that starts a CameraXService intent only if the service is not stopping, and reports
 * each outcome through the service's own log methods. The stop check happens when the task runs,
 * not when it is created, so a stop begun in between cancels the start and logs the intent's
 * action together with recordState. Exceptions from startService are caught and never propagate:
 * they are logged as errors when no stop is under way, and at info level when one is.
 */
package unnamed;

import android.content.Intent;

import com.selvitro.BVRUltimate.CameraXService;

/// Starts the queued service intent unless a stop is in progress.
public final class ForegroundStartTask implements Runnable {
    public final CameraXService service;
    public final Intent intent;

    public ForegroundStartTask(final CameraXService service, final Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        final CameraXService service = this.service;
        final Intent intent = this.intent;
        try {
            if (service.isStopInProgress()) {
                final StringBuilder sb = new StringBuilder();
                sb.append("StartForegroundFromGUIWithIntent queued action cancelled - stop in progress action=");
                sb.append(intent.getAction());
                sb.append(" state=");
                sb.append(service.recordState);
                service.logInfo(sb.toString());
            }
            else {
                service.startService(intent);
            }
        }
        catch (final Exception ex) {
            // Checks the stop flag again because it can change while startService is running.
            if (!service.isStopInProgress()) {
                final StringBuilder sb = new StringBuilder();
                sb.append("StartForegroundFromGUIWithIntent: startService failed action=");
                sb.append(intent.getAction());
                sb.append(" error=");
                sb.append(ex);
                service.logError(sb.toString());
            }
            else {
                final StringBuilder sb = new StringBuilder();
                sb.append("StartForegroundFromGUIWithIntent: startService failed during stop action=");
                sb.append(intent.getAction());
                service.logInfo(sb.toString());
            }
        }
    }
}

/*
 * Posts NotificationTasks to the main thread for a SystemForegroundService, and keeps only the
 * latest task in currentTask.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ForegroundNotifier {
    public final nq7 notificationHelper;
    public final Handler mainHandler;
    public NotificationTask currentTask;

    public ForegroundNotifier(SystemForegroundService service) {
        notificationHelper = new nq7(service);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Any previous task is first run synchronously on the calling thread. The new one is then
     * posted at the front of the main queue, so it runs before messages already pending.
     */
    public final void enqueue(ForegroundRequest request) {
        NotificationTask task = this.currentTask;
        if (task != null) {
            task.run();
        }
        task = new NotificationTask(notificationHelper, request);
        this.currentTask = task;
        mainHandler.postAtFrontOfQueue(task);
    }
}

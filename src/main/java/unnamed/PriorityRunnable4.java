/*
 * Wraps a task so it runs with the thread priority from a ThreadSettings and, when one is set, its
 * StrictMode thread policy.
 */
package unnamed;

import android.os.StrictMode;

/** Исполнение задачи в определённом приоритете с возможностью установки StrictModePolicy. */
public final class PriorityRunnable4 implements Runnable {
    public final Runnable task;
    public final ThreadSettings settings;

    public PriorityRunnable4(ThreadSettings settings, Runnable task) { this.settings = settings; this.task = task; }

    @Override
    public final void run() {
        // Both settings stay on the running thread after the task ends, since nothing here
        // restores them.
        android.os.Process.setThreadPriority(settings.threadPriority);
        if (settings.threadPolicy != null) {
            StrictMode.setThreadPolicy(settings.threadPolicy);
        }
        task.run();
    }
}

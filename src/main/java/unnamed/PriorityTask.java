/*
 * Runnable wrapper that sets the priority of the thread it runs on and then runs the wrapped
 * camera task. If setting the priority fails, the failure is logged and the task still runs. If
 * the task throws, the error is logged through the service and rethrown.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class PriorityTask
implements Runnable {
    public final CameraXService service;
    public final int priority;
    public final Runnable task;

    public PriorityTask(CameraXService cameraXService, int priority, Runnable runnable) {
        this.service = cameraXService;
        this.priority = priority;
        this.task = runnable;
    }

    @Override
    public final void run() {
        CameraXService service = this.service;
        int priority = this.priority;
        Runnable task = this.task;
        try {
            // Applies to the calling thread, so the priority lands on whichever executor thread
            // runs this wrapper and stays on it after the task ends.
            android.os.Process.setThreadPriority(priority);
            service.log("Camera executor thread priority set to " + priority + " high=" + service.highThreadPriority
                    + " tid=" + android.os.Process.myTid() + " thread=" + Thread.currentThread().getName());
        } catch (Throwable e) {
            ServiceErrorLog.log("Failed setting camera thread priority: ", e, service);
        }
        try {
            task.run();
            return;
        } catch (Throwable e) {
            ServiceErrorLog.log("Camera executor task crashed: ", e, service);
            // Rethrown so the executor still sees the crash after it has been logged.
            throw e;
        }
    }
}

/*
 * Callable that claims a queued work item: it moves the item from ENQUEUED to RUNNING, runs a
 * progress update in the database and records a stop reason.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class WorkerCallable implements Callable {

    public final WorkerTask worker;

    public WorkerCallable(WorkerTask workerTask) {
        this.worker = workerTask;
    }

    @Override
    public final Object call() {
        WorkerTask workerTask = this.worker;
        WorkStore workStore = workerTask.workStore;
        String workId = workerTask.workId;
        WorkState state = workStore.getState(workId);
        WorkState enqueued = WorkState.ENQUEUED;
        // Any state other than ENQUEUED returns false and leaves the item untouched, so an item
        // that is already running or finished is not claimed again.
        if (state != enqueued) {
            return false;
        }
        WorkState running = WorkState.RUNNING;
        workStore.setState(running, workId);
        ((Number) TaskRunner.runInDatabase(workStore.database, false, true, new WorkProgressAction(workId))).intValue();
        workStore.setStopReason(workId, -256);
        return true;
    }
}

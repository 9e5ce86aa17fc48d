/*
 * Moves one work item from enqueued to running, runs a blocking call against the DAO's database
 * for it and records a stop reason, answering whether the move happened.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class EnqueuedWorkCallable implements Callable {
    public final WorkSpecRecord workSpecRecord;

    public EnqueuedWorkCallable(WorkSpecRecord workSpecRecord) {
        this.workSpecRecord = workSpecRecord;
    }

    @Override
    public final Object call() {
        WorkSpecRecord workSpecRecord = this.workSpecRecord;
        nhf dao = workSpecRecord.dao;
        String id = workSpecRecord.workSpecId;
        boolean enqueued = false;
        // Any other state leaves the record untouched and the call returns false.
        if (dao.stateOf(id) == JobState.ENQUEUED) {
            dao.updateState(JobState.RUNNING, id);
            ((Number) BlockingRunner.run(dao.database, false, true, new chf(id))).intValue();
            dao.updateStopReason(id, -256);
            enqueued = true;
        }
        return enqueued;
    }
}

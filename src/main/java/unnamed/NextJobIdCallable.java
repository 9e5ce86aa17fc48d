/*
 * Reads the stored next job scheduler id from the work database preferences, saves the id after
 * it, and returns the id that was read. A missing value counts as 0.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class NextJobIdCallable implements Callable {
    public final JobIdSource scheduler;

    public NextJobIdCallable(JobIdSource source) {
        this.scheduler = source;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = this.scheduler.workDatabase;
        Long storedId = workDatabase.t().getLong("next_job_scheduler_id");
        int currentId = storedId != null ? (int) storedId.longValue() : 0;
        // Wraps to 0 instead of overflowing. For example, a stored 5 is returned while 6 is saved,
        // and a stored Integer.MAX_VALUE saves 0.
        int nextId = currentId == Integer.MAX_VALUE ? 0 : currentId + 1;
        PreferenceStore store = workDatabase.t();
        PreferenceEntry entry = new PreferenceEntry("next_job_scheduler_id", (long) nextId);
        DbCalls.perform(store.database, false, true, new SavePreferenceTask(store, entry));
        // A negative stored id writes 1 over the value just saved and returns 0.
        if (currentId < 0 || currentId > Integer.MAX_VALUE) {
            PreferenceStore resetStore = workDatabase.t();
            PreferenceEntry resetEntry = new PreferenceEntry("next_job_scheduler_id", 1L);
            DbCalls.perform(resetStore.database, false, true, new SavePreferenceTask(resetStore, resetEntry));
            return 0;
        }
        return Integer.valueOf(currentId);
    }
}

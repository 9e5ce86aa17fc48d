package unnamed;

import android.app.job.JobScheduler;

import java.util.Objects;

/**
 * Job namespaces compatibility class for {@link JobScheduler}.
 */
public abstract class JobSchedulerCompat {

    /**
     * @param jobScheduler The {@link JobScheduler} instance to create a namespaced scheduler from.
     * @return A namespaced scheduler.
     */
    public static JobScheduler getNamespacedScheduler(JobScheduler jobScheduler) {
        JobScheduler createdNamespacedScheduler =
                jobScheduler.forNamespace("androidx.work.systemjobscheduler");
        return Objects.requireNonNull(createdNamespacedScheduler);
    }
}

package unnamed;

import java.util.Iterator;
import java.util.List;

// Fails every job with the given error (or completes it when there is none),
// then removes the jobs from the owner's pending list.
public final class ChildJobCanceller implements Transformer3 {
    public final List jobs;
    public final JobTracker owner;

    public ChildJobCanceller(List jobs, JobTracker owner) {
        this.jobs = jobs;
        this.owner = owner;
    }

    /**
     * A non-null Throwable fails every job with it. A null argument completes each job with the
     * unit value instead.
     */
    @Override
    public Object invoke(Object obj) {
        Throwable throwable = (Throwable) obj;
        List list = jobs;
        if (throwable != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PendingJob job = (PendingJob) it.next();
                job.fail(throwable);
            }
        } else {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PendingJob job = (PendingJob) it.next();
                job.makeCompleting$kotlinx_coroutines_core(UnitValue.INSTANCE);
            }
        }
        // Jobs are settled first. They are then removed from the owner's pending list while
        // holding the owner's lock.
        synchronized (owner.lock) {
            owner.pendingJobs.removeAll(list);
        }
        return UnitValue.INSTANCE;
    }
}

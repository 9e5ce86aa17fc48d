package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;

/**
 * The JobScheduler side of a JobHost (API 26 and later). A started job runs the host's processor;
 * its work items are taken one at a time through dequeue.
 */
public final class WorkJobEngine extends JobServiceEngine implements JobQueue {
    public final JobHost service;
    public final Object lock = new Object();
    public JobParameters params;

    public WorkJobEngine(JobHost service) {
        super(service);
        this.service = service;
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        this.params = params;
        // true: the job stays running until its queued work has been dequeued and completed.
        this.service.ensureProcessorRunning();
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        CloudUploadTask processor = this.service.processor;
        if (processor != null) {
            processor.cancel(false);
        }
        synchronized (this.lock) {
            this.params = null;
        }
        // true: JobScheduler reschedules the work that was not completed.
        return true;
    }

    @Override
    public final IntentHost dequeue() {
        JobWorkItem work;
        synchronized (this.lock) {
            if (this.params == null) {
                return null;
            }
            work = this.params.dequeueWork();
        }
        if (work == null) {
            return null;
        }
        work.getIntent().setExtrasClassLoader(this.service.getClassLoader());
        return new JobWorkItemWrapper(this, work);
    }
}

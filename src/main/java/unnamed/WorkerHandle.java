package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Queues intents for one service component: through JobScheduler under the component's job id
 * from API 26, with startService before that.
 */
public final class WorkerHandle {
    public final Context context;
    public final ComponentName component;
    public boolean hasJobId;
    public int jobId;

    public WorkerHandle(Context context, ComponentName component) {
        this.context = context.getApplicationContext();
        this.component = component;
    }

    public final void ensureJobId(int jobId) {
        if (!this.hasJobId) {
            this.hasJobId = true;
            this.jobId = jobId;
        } else if (this.jobId != jobId) {
            throw new IllegalArgumentException("Given job ID " + jobId + " is different than previous " + this.jobId);
        }
    }

    public final void enqueueWork(Intent work) {
        if (Build.VERSION.SDK_INT >= 26) {
            JobInfo job = new JobInfo.Builder(this.jobId, this.component).setOverrideDeadline(0L).build();
            JobScheduler scheduler = (JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.enqueue(job, new JobWorkItem(work));
            return;
        }
        Intent intent = new Intent(work);
        intent.setComponent(this.component);
        this.context.startService(intent);
    }
}

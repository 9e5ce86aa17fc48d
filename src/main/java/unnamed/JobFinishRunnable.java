/*
 * Runnable that tells the JobInfoSchedulerService its job is done; passing false to jobFinished
 * asks JobScheduler not to reschedule the job.
 */
package unnamed;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobFinishRunnable implements Runnable {
	public final JobParameters params;
	public final JobInfoSchedulerService service;

	public JobFinishRunnable(JobInfoSchedulerService service, JobParameters params) {
		this.service = service;
		this.params = params;
	}

	@Override
	public void run() {
		service.jobFinished(params, false);
	}
}

/*
 * Exposes one JobWorkItem as an IntentHost: getIntent returns the item's intent, and complete
 * reports the item as finished through the owning engine's current JobParameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;

public final class JobWorkItemWrapper implements IntentHost {
    public final WorkJobEngine owner;
    public final JobWorkItem workItem;

    public JobWorkItemWrapper(WorkJobEngine owner, JobWorkItem workItem) {
        this.owner = owner;
        this.workItem = workItem;
    }

    @Override
    public final void complete() {
        // params is read under the owner's lock; if the engine has no params at that moment, the
        // item is not completed.
        synchronized (this.owner.lock) {
            JobParameters params = this.owner.params;
            if (params != null) {
                params.completeWork(this.workItem);
            }
        }
    }

    @Override
    public final Intent getIntent() {
        return this.workItem.getIntent();
    }
}

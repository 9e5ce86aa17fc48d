/*
 * Job that attaches to a parent at construction and can be completed directly through completeJob.
 * It records whether any ancestor reached through ChildHandleEntry links handles exceptions, and
 * reports that flag as its own. It also completes on cancellation.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public class ParentLinkedJob extends JobSupport implements JobCompleter {

    public final boolean handlesException;

    public ParentLinkedJob(Job job) {
        super(true);
        boolean z;
        // Must run before the parent handle is read, because initParentJob is what sets that
        // handle.
        initParentJob(job);
        ParentHandle parentHandle = getParentHandle$kotlinx_coroutines_core();
        // Without a ChildHandleEntry handle, such as when there is no parent, the flag ends up
        // false.
        JobEntry parentEntry = parentHandle instanceof ChildHandleEntry ? (ChildHandleEntry) parentHandle : null;
        if (parentEntry != null) {
            // Walks up the parents until one handles exceptions or the chain ends.
            JobSupport ancestor = parentEntry.job();
            while (true) {
                if (!ancestor.getHandlesException$kotlinx_coroutines_core()) {
                    ParentHandle ancestorHandle = ancestor.getParentHandle$kotlinx_coroutines_core();
                    if ((ancestorHandle instanceof ChildHandleEntry ? (ChildHandleEntry) ancestorHandle : null) == null) {
                        z = false;
                        break;
                    }
                    ancestor = ((ChildHandleEntry) ancestorHandle).job();
                } else {
                    z = true;
                    break;
                }
            }
        } else {
            z = false;
        }
        // Example: if the parent does not handle exceptions but the grandparent does, the loop
        // climbs once and stores true.
        this.handlesException = z;
    }

    @Override
    public final boolean getHandlesException$kotlinx_coroutines_core() {
        return this.handlesException;
    }

    public final boolean completeJob() {
        // Completes the job with UnitValue.INSTANCE as its result and returns makeCompleting's
        // boolean.
        return makeCompleting$kotlinx_coroutines_core(UnitValue.INSTANCE);
    }

    @Override
    public final boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return true;
    }


}

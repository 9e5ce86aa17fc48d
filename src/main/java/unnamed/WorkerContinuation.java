/*
 * Continuation for a suspending call on ConstraintTrackingWorker: invokeSuspend stores the resumed
 * value, marks the label, and passes itself to worker.e with three null arguments.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class WorkerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConstraintTrackingWorker worker;

    public WorkerContinuation(ConstraintTrackingWorker constraintTrackingWorker, ContinuationImpl completion) {
        super(completion);
        this.worker = constraintTrackingWorker;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Holds the value the suspended call was resumed with, so it can be read through this
        // object when it is handed back to worker.e.
        this.result = value;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        // Whatever worker.e returns is passed back unchanged as the result of this resumption.
        return this.worker.e(null, null, null, this);
    }
}

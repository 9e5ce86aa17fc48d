/*
 * Helpers for coroutine Jobs: creating a job with no parent, cancelling a job and then waiting for
 * it, checking a context's job for cancellation, and registering completion handlers.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public abstract class JobUtils {
    public static JobImpl newJob() {
        return new JobImpl(null);
    }

    public static final Object cancelAndJoin(Job job, Continuation continuation) {
        job.cancel(null);
        Object result = job.join(continuation);
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        UnitObject unit = UnitObject.INSTANCE;
        // If join suspends, the suspension marker goes back to the caller; otherwise Unit is
        // returned.
        return result == suspended ? result : unit;
    }

    public static final void ensureActive(CoroutineContext context) {
        Job job = (Job) context.get(JobKey.KEY);
        // A context with no job never throws; only a job that is no longer active throws, using
        // its own cancellation exception.
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    public static final Disposable invokeOnCompletion(Job job, boolean invokeImmediately, AbstractJobNode node) {
        // A ContinuationReceiver takes the node directly; any other job gets it wrapped in an
        // adapter that calls the node's invoke.
        if (job instanceof ContinuationReceiver) {
            return ((ContinuationReceiver) job).attachCompletionNode(invokeImmediately, node);
        }
        return job.invokeOnCompletion(node.canHandleChildFailure(), invokeImmediately, new CompletionHandlerAdapter(1, node, AbstractJobNode.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0));
    }
}

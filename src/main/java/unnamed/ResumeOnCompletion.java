/*
 * Completion handler that forwards a deferred job's outcome to a continuation state. With no
 * throwable it sets the deferred's completed value; cancellation cancels the state; any other
 * throwable becomes its exception.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ResumeOnCompletion implements ContextInvoker {
    public final CompletionState continuation;
    public final DeferredCompletion deferred;

    public ResumeOnCompletion(CompletionState state, DeferredCompletion completion) {
        this.continuation = state;
        this.deferred = completion;
    }

    @Override
    public final Object invoke(Object throwableObj) {
        Throwable throwable = (Throwable) throwableObj;
        if (throwable != null) {
            if (throwable instanceof CancellationException) {
                this.continuation.cancel();
            } else {
                this.continuation.setException(throwable);
            }
        } else {
            this.continuation.set(this.deferred.getCompleted());
        }
        // The return value is always the unit singleton.
        return UnitObject.INSTANCE;
    }
}

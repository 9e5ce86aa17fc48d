/*
 * Declares the calls a job offers: starting it, reading its active, completed and cancelled
 * states, cancelling with a cause, registering completion handlers, subscribing, attaching
 * children and awaiting. It holds only signatures, so behaviour comes from implementations.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A cancellable unit of work with a lifecycle.
 */
public interface JobHandle extends ContextElement {
    Disposable registerHandler(boolean invokeImmediately, boolean onCancellation, CompletionCallback handler);
    void cancel(CancellationException cause);
    CancellationException getCancellationException();
    boolean isCancelled();
    boolean isCompleted();
    Disposable subscribe(ContextInvoker handle);
    boolean isActive();
    boolean start();
    ResultPair getSequence();
    Object awaitInternal(Continuation2 c);
    ChildAttachment attach(ContinuationReceiver child);
}

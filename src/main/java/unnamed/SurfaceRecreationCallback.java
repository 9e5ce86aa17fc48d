/*
 * AsyncAction that, on attach, stores the completion state in the shared AtomicReference for
 * whoever holds that reference. It returns a label built from the request's hash code.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceRecreationCallback implements AsyncAction {
    public final InputRequest2 request;
    public final AtomicReference resultRef;

    public SurfaceRecreationCallback(InputRequest2 inputRequest2, AtomicReference atomicReference) {
        this.request = inputRequest2;
        this.resultRef = atomicReference;
    }

    @Override // unnamed.AsyncAction
    public final Object attach(CompletionState completionState) {
        this.resultRef.set(completionState);
        // The label changes only with request.hashCode(), so two callbacks for the same request
        // produce the same text.
        return "SurfaceRequest-surface-recreation(" + this.request.hashCode() + ")";
    }
}

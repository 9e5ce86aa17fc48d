/*
 * On cancellation, tries to hand the continuation off to the next child after the cancelled one,
 * and finalizes the state only when no child will be waited on.
 */
package unnamed;

public final class ResumeCancelHandler extends AbstractJobNode {
    public final ContinuationReceiver continuation;
    public final PendingState future;
    public final ChildNode cancelSource;
    public final Object value;

    public ResumeCancelHandler(
            ContinuationReceiver continuation,
            PendingState future,
            ChildNode cancelSource,
            Object value) {
        this.continuation = continuation;
        this.future = future;
        this.cancelSource = cancelSource;
        this.value = value;
    }

    @Override
    public final boolean canHandleChildFailure() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        ChildNode next = ContinuationReceiver.nextChild(
                cancelSource);
        if (next != null) {
            if (continuation.tryWaitForChild(
                    future,
                    next,
                    value)) {
                return;
            }
        }

        // After the marker is added, the next child is looked up again, so a child found only then
        // is still waited on before finalizing.
        future.owner.addMarker(
                new ListMarker(2),
                2);
        ChildNode nextAgain = ContinuationReceiver.nextChild(
                cancelSource);
        if (nextAgain != null) {
            if (continuation.tryWaitForChild(
                    future,
                    nextAgain,
                    value)) {
                return;
            }
        }

        // Reached only when both lookups find no child or the continuation declines to wait; the
        // finalized state is then passed to afterCompletion.
        continuation.afterCompletion(
                continuation.finalizeState(future, value)
        );
    }
}

/*
 * Adapts a DeferredCompletion to an error callback: invoke ignores the Throwable it receives,
 * completes the target with UnitObject.INSTANCE and returns that same value.
 */
package unnamed;

public final class ErrorHandlerFunction implements ContextInvoker {
    public final DeferredCompletion target;

    public ErrorHandlerFunction(final DeferredCompletion dc) {
        super();
        this.target = dc;
    }

    @Override
    public final Object invoke(final Object obj) {
        Throwable it;
        it = (Throwable) obj;

        ContinuationReceiver continuation = this.target;
        final UnitObject value3 = UnitObject.INSTANCE;
        continuation.complete(value3);

        return value3;
    }
}

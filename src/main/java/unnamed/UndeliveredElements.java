/*
 * Runs the handler for an element that could not be delivered. Any throwable from the handler is
 * wrapped in an UndeliveredElementException and either reported to the execution context or merged
 * into an earlier failure.
 */
package unnamed;

public abstract class UndeliveredElements {
    public static final void deliverUndelivered(ContextInvoker contextInvoker, Object obj, ExecutionContext executionContext) {
        // Starting with no earlier exception means any handler failure creates a new exception.
        // When the handler succeeds, null comes back and nothing is reported.
        UndeliveredElementException invokeHandler = invokeHandler(contextInvoker, obj, null);
        if (invokeHandler != null) {
            ExceptionDispatch.handle(executionContext, invokeHandler);
        }
    }

    public static final UndeliveredElementException invokeHandler(ContextInvoker contextInvoker, Object obj, UndeliveredElementException previous) {
        try {
            contextInvoker.invoke(obj);
        } catch (Throwable th) {
            // A new wrapper is made when there is no earlier exception, or when the earlier one
            // was caused by this same throwable. Otherwise the throwable is added as suppressed to
            // the earlier exception, which is then returned.
            if (previous == null || previous.getCause() == th) {
                return new UndeliveredElementException("Exception in undelivered element handler for " + obj, th);
            }
            ThrowableUtils.addSuppressed(previous, th);
        }
        return previous;
    }
}

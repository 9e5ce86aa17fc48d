/*
 * Operation state that holds the throwable behind a failure.
 */
package unnamed;

public final class FailureResult extends OperationState {
    public final Throwable cause;

    public FailureResult(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        // For example, message "timeout" gives "FAILURE (timeout)". A null message gives "FAILURE
        // (null)" through string concatenation.
        return "FAILURE (" + cause.getMessage() + ")";
    }
}

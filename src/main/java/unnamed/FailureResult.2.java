package unnamed;

import java.io.Serializable;

/**
 * Wraps a Throwable as a value. Two failures are equal when EqualityUtil finds their exceptions
 * equal.
 */
public final class FailureResult implements Serializable {
    public final Throwable exception;

    public FailureResult(Throwable th) {
        this.exception = th;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof FailureResult) && EqualityUtil.areEqual(this.exception, ((FailureResult) obj).exception);
    }

    /**
     * Requires a non-null exception.
     */
    public final int hashCode() {
        return this.exception.hashCode();
    }

    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}

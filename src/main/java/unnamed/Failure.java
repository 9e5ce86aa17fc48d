package unnamed;

import java.io.Serializable;

/**
 * Wraps a Throwable as a value. Two failures are equal when EqualityUtil finds their exceptions
 * equal.
 */
public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable th) {
        this.exception = th;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Failure) && EqualityUtil.areEqual(this.exception, ((Failure) obj).exception);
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

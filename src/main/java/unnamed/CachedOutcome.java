/*
 * Immutable result holding an interrupted flag and an optional exception, with two shared
 * instances for the plain false and true cases.
 */
package unnamed;

public final class CachedOutcome {
    public static CachedOutcome cachedFalse;
    public static CachedOutcome cachedTrue;
    public final boolean wasInterrupted;
    public final RuntimeException cause;

    static {
        // When AbstractFuture.f is set, both shared instances stay null.
        if (AbstractFuture.f) {
            cachedFalse = null;
            cachedTrue = null;
        } else {
            cachedFalse = new CachedOutcome(false, null);
            cachedTrue = new CachedOutcome(true, null);
        }
    }

    public CachedOutcome(boolean isInterrupted, RuntimeException cause) {
        this.wasInterrupted = isInterrupted;
        this.cause = cause;
    }
}

package unnamed;

public abstract class ParallelismCheck {
    /**
     * Rejects zero and negative values through ArgumentChecks. 1 is the smallest accepted.
     */
    public static final void requirePositive(final int n) {
        if (n >= 1) {
            return;
        }
        ArgumentChecks.throwIllegalArgument(ErrorMessages.withValue(n, "Expected positive parallelism level, but got "));
    }
}

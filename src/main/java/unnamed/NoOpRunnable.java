package unnamed;

/**
 * A runnable that does nothing when run.
 */
public final class NoOpRunnable implements Runnable {
    /**
     * Has no state, so one instance can serve wherever a Runnable is needed.
     */
    @Override public final void run() {}
}

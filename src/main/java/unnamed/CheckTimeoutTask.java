package unnamed;

/**
 * Ends a watch check that got no node list in 5 s, so the next one can start; a check of an
 * older generation or request is left alone.
 */
public final class CheckTimeoutTask implements Runnable {
    public final WatchUpdateChecker checker;
    public final int generation;
    public final int requestId;

    public CheckTimeoutTask(WatchUpdateChecker checker, int generation, int requestId) {
        this.checker = checker;
        this.generation = generation;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        WatchUpdateChecker m = this.checker;
        if (!m.checking || m.generation != this.generation || m.requestId != this.requestId) {
            return;
        }
        m.checking = false;
        m.rescheduleCheck(3000L);
    }
}

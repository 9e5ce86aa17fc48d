package unnamed;

/** Lifts the refresh suppression if the refresh with this ticket has not answered in 5 s. */
public final class SuppressionTimeout implements Runnable {
    public final WatchUpdateChecker checker;
    public final int ticket;

    public SuppressionTimeout(WatchUpdateChecker checker, int ticket) {
        this.checker = checker;
        this.ticket = ticket;
    }

    @Override
    public final void run() {
        if (this.checker.resetCount == this.ticket) {
            this.checker.suppressed = false;
        }
    }
}

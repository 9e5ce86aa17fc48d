package unnamed;

/** "Check again": lifts the 30 s refresh window and checks the watches now. */
public final class CheckAgainClickListener implements Runnable {
    public final WatchUpdateChecker checker;

    public CheckAgainClickListener(WatchUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        this.checker.lastCheckTime = 0L;
        this.checker.rescheduleCheck(0L);
    }
}

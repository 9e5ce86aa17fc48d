package unnamed;

/** "Not now" or "Use phone only": the listed watches are left alone until their interval passes. */
public final class DismissPromptClickListener implements Runnable {
    public final WatchUpdateChecker checker;

    public DismissPromptClickListener(WatchUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        this.checker.stampWatches();
        this.checker.dismissDialog();
    }
}

package unnamed;

/**
 * Polls while RecordFragment waits for a start or stop to take effect: redraws from the service
 * every 350 ms until the fragment is back in the idle state.
 */
public final class PendingTask implements Runnable {
    public final RecordFragment fragment;

    public PendingTask(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        RecordFragment fragment = this.fragment;
        if (fragment.pendingTask != this || fragment.getView() == null) {
            return;
        }
        fragment.updateGuiFromService();
        if (fragment.recordState != 1 && fragment.pendingTask == this) {
            fragment.handler.postDelayed(this, 350L);
        }
    }
}

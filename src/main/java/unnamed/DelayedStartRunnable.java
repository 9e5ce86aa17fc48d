package unnamed;

/**
 * Redraws AudioRecordFragment shortly after a start was asked for, so the button and status
 * follow the service without waiting for the next refresh.
 */
public final class DelayedStartRunnable implements Runnable {
    public final AudioRecordFragment fragment;

    public DelayedStartRunnable(AudioRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.updateStatus();
    }
}

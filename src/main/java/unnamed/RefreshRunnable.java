package unnamed;

/**
 * Redraws AudioRecordFragment's timer, level meter and status while the screen is resumed.
 */
public final class RefreshRunnable implements Runnable {
    public final AudioRecordFragment fragment;

    public RefreshRunnable(AudioRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.updateStatus();
        this.fragment.mainHandler.postDelayed(this, 100L);
    }
}

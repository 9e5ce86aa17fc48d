package unnamed;

/**
 * If the given id is still the pending finalize id, clears it,
 * refreshes the status line and reports the missing confirmation.
 */
public final class FinalizeTimeoutTask implements Runnable {
    public final SecurityCameraReceiver owner;
    /**
     * Must be non-null, because run() calls equals on it.
     */
    public final String expectedId;

    public FinalizeTimeoutTask(SecurityCameraReceiver owner, String expectedId) {
        this.owner = owner;
        this.expectedId = expectedId;
    }

    @Override
    public void run() {
        BabyMonitorFragment screen = owner.owner;
        // A changed or cleared id means this timeout is stale, so state and UI are left untouched.
        if (!expectedId.equals(screen.pendingRecordCommandId)) return;
        screen.pendingRecordCommandId = null;
        screen.updateStatusLine();
        screen.showToast("Camera recording finalization not confirmed");
    }
}

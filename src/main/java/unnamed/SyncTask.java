/*
 * Copies the pending timer label onto the screen-recorder button when it differs.
 */
package unnamed;

/** Applies the pending timer label if it changed. */
public final class SyncTask implements Runnable {
    public final ScreenRecorderFab owner;

    public SyncTask(ScreenRecorderFab owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
		ScreenRecorderFab owner = this.owner;
		// The pending flag is cleared first, even while destroying; the label must be non-null.
		owner.textPending.set(false);
		if (owner.destroying) return;
		String label = (String) owner.pendingText.get();
		if (!label.equals(owner.timerLabel)) {
			owner.timerLabel = label;
			owner.updateTimerText();
		}
	}
}

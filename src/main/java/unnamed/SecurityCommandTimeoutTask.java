package unnamed;

/**
 * A security command the camera did not answer within 9 s: it stops waiting and says so.
 */
public final class SecurityCommandTimeoutTask implements Runnable {
    public final BabyMonitorFragment fragment;
    public final String commandId;
    public final String action;

    public SecurityCommandTimeoutTask(BabyMonitorFragment fragment, String commandId, String action) {
        this.fragment = fragment;
        this.commandId = commandId;
        this.action = action;
    }

    @Override
    public final void run() {
        // An acknowledged command was removed already.
        if (fragment.pendingCommands.remove(commandId) == null) return;
        if (fragment.isAdded()) {
            fragment.updateRecordButtons();
            fragment.showToast("Camera did not confirm the command");
        }
    }
}

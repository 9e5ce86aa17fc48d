/*
 * Scheduled check for one sent command. If pendingCommandId still equals the id given at
 * construction, the command counts as unconfirmed: the pending id and send time are cleared, a
 * status is shown, and the camera state is checked again.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/** Command timed out: if it is still unconfirmed, re-check the camera state. */
public final class CommandTimeoutTask implements Runnable {
    public final TvWebRTCActivity activity;
    public final String expectedCommand;

    public CommandTimeoutTask(TvWebRTCActivity activity, String expectedCommand) {
        this.activity = activity;
        this.expectedCommand = expectedCommand;
    }

    @Override public final void run() {
        TvWebRTCActivity activity = this.activity;
        if (this.expectedCommand.equals(activity.pendingCommandId)) {
            activity.pendingCommandId = null;
            activity.commandSentAt = 0L;
            activity.showStatus("Camera did not confirm the command \u2022 checking state", false);
            activity.checkCamera();
        }
    }
}

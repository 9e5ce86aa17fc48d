package unnamed;

import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;

/**
 * Delivers a viewer's remote action once the camera link is up, checking again every 500 ms
 * until the deadline. A newer action replaces this one.
 */
public final class PendingRemoteActionTask implements Runnable {
    public final BabyMonitorFragment fragment;
    public final String action;
    public final long deadline;

    public PendingRemoteActionTask(BabyMonitorFragment fragment, String action, long deadline) {
        this.fragment = fragment;
        this.action = action;
        this.deadline = deadline;
    }

    @Override
    public final void run() {
        BabyMonitorFragment f = fragment;
        if (f.remoteActionTask != this || !action.equals(f.pendingRemoteAction)) return;
        MainService service = f.mainService;
        if (f.isAdded() && service != null && MainService.isRunning && service.isCommandLinkConnected()) {
            f.remoteActionTask = null;
            f.pendingRemoteAction = null;
            f.sendSecurityCommand(action);
            f.updateRecordButtons();
            return;
        }
        if (SystemClock.elapsedRealtime() < deadline) {
            f.commandHandler.postDelayed(this, 500L);
            return;
        }
        f.remoteActionTask = null;
        f.pendingRemoteAction = null;
        if (f.isAdded()) {
            f.updateRecordButtons();
            f.showToast("Camera not reachable · try Watch live first");
        }
    }
}

package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.MainService;

/**
 * Asks the armed camera to send the paired viewer a test notification.
 */
public final class TestNotificationListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final boolean armed;

    public TestNotificationListener(BabyMonitorFragment fragment, boolean armed) {
        this.fragment = fragment;
        this.armed = armed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!armed || !MainService.isRunning) {
            fragment.showToast("Start the camera first, then send a test notification");
            return;
        }
        SignallingManager.getInstance().emitBabyAlert("BABY_TEST");
        fragment.showToast("Test notification sent to the paired viewer");
    }
}

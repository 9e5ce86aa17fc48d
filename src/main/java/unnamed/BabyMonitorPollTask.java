package unnamed;

import com.selvitro.BVRUltimate.BabyMonitorFragment;
import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;

/**
 * The legacy baby monitor screen's one-second poll of the bound service's state.
 */
public final class BabyMonitorPollTask implements Runnable {
    public final BabyMonitorFragment fragment;

    public BabyMonitorPollTask(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BabyMonitorFragment babyMonitorFragment = this.fragment;
        // The activity is cached in act. While getActivity() is still null, the UI update is
        // skipped, but the poll is still rescheduled.
        if (babyMonitorFragment.act == null) {
            babyMonitorFragment.act = babyMonitorFragment.getActivity();
        }
        if (babyMonitorFragment.act != null) {
            // When no service is bound, the UI is updated from a default NotConneted state.
            FileLock timeStampLog = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
            if (babyMonitorFragment.mShouldUnbind.get() && babyMonitorFragment.mBoundService != null) {
                timeStampLog = babyMonitorFragment.mBoundService.getTimestamp();
            }
            babyMonitorFragment.UpdateGUI(timeStampLog);
        }
        babyMonitorFragment.handler.postDelayed(this, 1000L);
    }
}

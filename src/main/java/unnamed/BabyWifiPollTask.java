package unnamed;

import com.selvitro.BVRUltimate.BabyWIFIDirectFragment;
import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;

/**
 * The Wi-Fi Direct baby monitor screen's one-second poll of the bound service's state.
 */
public final class BabyWifiPollTask implements Runnable {
    public final BabyWIFIDirectFragment fragment;

    public BabyWifiPollTask(BabyWIFIDirectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BabyWIFIDirectFragment babyWIFIDirectFragment = this.fragment;
        // While getActivity() is still null, the UI update is skipped, but the poll is still
        // rescheduled.
        if (babyWIFIDirectFragment.act == null) {
            babyWIFIDirectFragment.act = babyWIFIDirectFragment.getActivity();
        }
        if (babyWIFIDirectFragment.act != null) {
            FileLock timeStampLog = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
            if (babyWIFIDirectFragment.mShouldUnbind.get() && babyWIFIDirectFragment.mBoundService != null) {
                timeStampLog = babyWIFIDirectFragment.mBoundService.getTimestamp();
            }
            babyWIFIDirectFragment.UpdateGUI(timeStampLog);
        }
        babyWIFIDirectFragment.handler.postDelayed(this, 1000L);
    }
}

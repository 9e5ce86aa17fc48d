package unnamed;

import com.selvitro.BVRUltimate.BabyWIFI2DirectFragment;
import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;

/**
 * The LAN unit screen's one-second poll of the bound service's state.
 */
public final class BabyWifi2PollTask implements Runnable {
    public final BabyWIFI2DirectFragment fragment;

    public BabyWifi2PollTask(BabyWIFI2DirectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BabyWIFI2DirectFragment babyWIFI2DirectFragment = this.fragment;
        if (babyWIFI2DirectFragment.act == null) {
            babyWIFI2DirectFragment.act = babyWIFI2DirectFragment.getActivity();
        }
        if (babyWIFI2DirectFragment.act != null) {
            FileLock timeStampLog2 = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
            if (babyWIFI2DirectFragment.mShouldUnbind.get() && babyWIFI2DirectFragment.mBoundService != null) {
                timeStampLog2 = babyWIFI2DirectFragment.mBoundService.getTimestamp();
            }
            babyWIFI2DirectFragment.UpdateGUI(timeStampLog2);
        }
        babyWIFI2DirectFragment.handler.postDelayed(this, 1000L);
    }
}

/*
 * Runnable that, when run, has the TV WebRTC activity send the command string BabyCaptureImage.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class TvCaptureRunnable implements Runnable {
    public final TvWebRTCActivity activity;

    public TvCaptureRunnable(TvWebRTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.sendCommand("BabyCaptureImage");
    }
}

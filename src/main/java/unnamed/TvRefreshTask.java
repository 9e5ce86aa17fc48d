/*
 * A Runnable that calls refreshControls on the stored TV activity every time it runs.
 */
package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class TvRefreshTask implements Runnable {

    public final TvWebRTCActivity activity;

    public TvRefreshTask(TvWebRTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshControls();
    }
}

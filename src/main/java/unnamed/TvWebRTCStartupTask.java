package unnamed;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/**
 * Runs the activity's restart sequence.
 */
public final class TvWebRTCStartupTask implements Runnable {
    public final TvWebRTCActivity activity;

    public TvWebRTCStartupTask(TvWebRTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TvWebRTCActivity tv = activity;
        tv.teardownPlayback();
        tv.teardownConnection();
        tv.teardownViews();
        // The flags are set between teardown and setup, so the rebuild runs with restarting and
        // autoReconnect already true.
        tv.restarting = true;
        tv.connected = false;
        tv.autoReconnect = true;
        tv.setupViews();
        tv.setupConnection();
        tv.startPlayback();
        tv.updateControls(true, true);
        tv.scheduleStatusCheck();
    }
}

/*
 * Tears down the camera, discovery and overlay, marks the activity as restarting and disconnected
 * with auto-restart on, then starts discovery again and schedules a retry.
 */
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
        tv.releaseCamera();
        tv.stopDiscovery();
        tv.clearOverlay();
        // The flags are set after teardown and before refreshControls, so the controls are redrawn
        // in the restarting state.
        tv.restarting = true;
        tv.connected = false;
        tv.autoRestart = true;
        tv.refreshControls();
        tv.startDiscovery();
        tv.continueFlow();
        // Reads connected after continueFlow, so the controls are enabled only if that call
        // connected.
        tv.setControlsEnabled(tv.connected);
        tv.scheduleRetry();
    }
}

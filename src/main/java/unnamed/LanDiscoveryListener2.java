/*
 * Turns LAN discovery callbacks into tasks run on the activity's UI thread. A removed peer becomes
 * a RemoveCameraTask, an updated peer becomes a CameraFoundTask, and an error is logged and then
 * becomes a NearbyDiscoveryTimeoutTask. Each task receives this listener and the requestCode given
 * at construction.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

public final class LanDiscoveryListener2 implements DiscoveryListener {
    public final TvWebRTCActivity activity;
    /**
     * Passed unchanged into every task this listener posts.
     */
    public final int requestCode;

    public LanDiscoveryListener2(TvWebRTCActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onPeerRemoved(String s) {
        RemoveCameraTask removeCameraTask = new RemoveCameraTask(this, requestCode, s);
        activity.runOnUiThread(removeCameraTask);
    }

    @Override
    public final void onPeerUpdated(NearbyDevice device) {
        CameraFoundTask cameraFoundTask = new CameraFoundTask(this, requestCode, device);
        activity.runOnUiThread(cameraFoundTask);
    }

    /** A TV only asks cameras for pairing; it never approves anyone, so requests are refused. */
    @Override
    public final void onPairRequest(String requester, PairCallback callback) {
        callback.respond(null);
    }

    @Override
    public final void onError(String s) {
        // A discovery error is handled on the UI thread the same way as a discovery timeout.
        Log.w("BVR-TV", "LAN discovery: ".concat(s));
        NearbyDiscoveryTimeoutTask nearbyDiscoveryTimeoutTask = new NearbyDiscoveryTimeoutTask(this, requestCode);
        activity.runOnUiThread(nearbyDiscoveryTimeoutTask);
    }
}

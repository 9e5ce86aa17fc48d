package unnamed;

import android.util.Log;

import livekit.org.webrtc.SessionDescription;

/**
 * A WebRTC SDP callback whose steps log failures and otherwise do nothing until overridden.
 */
public abstract class SdpObserver implements livekit.org.webrtc.SdpObserver {
    @Override
    public void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
        Log.e("BVRUltimateTAG", "SDP create failed: " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e("BVRUltimateTAG", "SDP set failed: " + error);
    }
}

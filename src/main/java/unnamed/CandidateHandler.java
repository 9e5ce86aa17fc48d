package unnamed;

import android.util.Log;

import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.PeerConnection;

import org.json.JSONObject;

/**
 * A remote ICE candidate ({label, id, candidate}). It is added at once when the remote
 * description is set, otherwise it waits in the client's queue.
 */
public final class CandidateHandler {
    public final JSONObject message;

    public CandidateHandler(JSONObject message) {
        this.message = message;
    }

    public final void onCandidateReceived(WebRtcClient client) {
        String sdp = message.optString("candidate", "");
        if (sdp.isEmpty()) return;
        IceCandidate candidate = new IceCandidate(message.optString("id", ""), message.optInt("label", 0), sdp);
        synchronized (client.signalLock) {
            if (!client.remoteDescriptionSet) {
                client.pendingCandidates.add(candidate);
                return;
            }
        }
        PeerConnection peer = client.localPeer;
        if (peer == null) {
            Log.w("BVRUltimateTAG", "onCandidateReceived: localPeer is null");
            return;
        }
        peer.addIceCandidate(candidate);
    }
}

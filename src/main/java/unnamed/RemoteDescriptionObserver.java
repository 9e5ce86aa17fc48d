/*
 * Handles the result of applying a remote session description to a WebRTC peer. On success it
 * marks the remote description as set, applies ICE candidates queued while it was missing, then
 * runs the optional answer callback; on failure it only logs. The flag and the candidate queue are
 * read and written here only while holding the peer's signalLock.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.PeerConnection;

public final class RemoteDescriptionObserver extends SdpObserver {
    public final WebRtcClient peer;
    public final DoAnswerRunnable callback;

    public RemoteDescriptionObserver(WebRtcClient webRtcClient, DoAnswerRunnable doAnswerRunnable) {
        this.peer = webRtcClient;
        this.callback = doAnswerRunnable;
    }

    @Override // unnamed.SdpObserver
    public final void onSetFailure(String str) {
        Log.e("AppRTC: SDP: ", "setRemoteDescription failed: " + str);
    }

    @Override // unnamed.SdpObserver
    public final void onSetSuccess() {
        WebRtcClient webRtcClient = this.peer;
        synchronized (webRtcClient.signalLock) {
            webRtcClient.remoteDescriptionSet = true;
        }
        PeerConnection peerConnection = this.peer.localPeer;
        // With no local peer connection the queue is left as it is, though the flag stays set.
        if (peerConnection != null) {
            ArrayList arrayList = null;
            // Copying and clearing in one locked block takes these candidates off the queue before
            // they are applied, and the addIceCandidate calls then run outside the lock.
            synchronized (this.peer.signalLock) {
                if (this.peer.remoteDescriptionSet && !this.peer.pendingCandidates.isEmpty()) {
                    arrayList = new ArrayList(this.peer.pendingCandidates);
                    this.peer.pendingCandidates.clear();
                }
            }
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    try {
                        // A failure on one candidate is logged and the remaining candidates are
                        // still tried.
                        peerConnection.addIceCandidate((IceCandidate) arrayList.get(i));
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "Failed to add queued ICE", e);
                    }
                }
            }
        }
        // The callback runs after queued candidates are applied, and also when there was no peer
        // connection.
        DoAnswerRunnable doAnswerRunnable = this.callback;
        if (doAnswerRunnable != null) {
            doAnswerRunnable.run();
        }
    }
}

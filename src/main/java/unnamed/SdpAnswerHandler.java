/*
 * Applies a received SDP answer to the client's peer connection. It reads the answer text from the
 * message and caps the Opus bitrate when the client has a positive audio bitrate. It then sets the
 * answer as the remote description. A missing peer or empty text makes it do nothing, and failures
 * are logged.
 */
package unnamed;

import android.util.Log;

import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;

import org.json.JSONObject;

public final class SdpAnswerHandler {

    public final JSONObject message;

    public SdpAnswerHandler(JSONObject message) {
        this.message = message;
    }

    public final void onAnswerReceived(WebRtcClient client) {
        JSONObject data = this.message;
        if (client.localPeer == null) {
            Log.w("BVRUltimateTAG", "onAnswerReceived: localPeer is null");
            return;
        }

        try {
            String sdp = data.optString("", "");
            // An absent key yields the empty default, and then no description is set.
            if (!sdp.isEmpty()) {
                int bitrate = client.audioBitrate;
                if (bitrate > 0) {
                    sdp = WebRtcClient.setOpusMaxBitrate(bitrate, sdp);
                }

                SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
                // The peer field is read again and checked once more before use.
                PeerConnection peer = client.localPeer;
                if (peer != null) {
                    peer.setRemoteDescription(new RemoteDescriptionObserver(client, null), answer);
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "onAnswerReceived failed", e);
        }
    }
}

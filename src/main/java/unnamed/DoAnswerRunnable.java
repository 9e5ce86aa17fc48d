/*
 * Runnable that starts WebRTC answer creation on the client's peer connection, or logs an error if
 * it cannot do so yet.
 */
package unnamed;

import android.util.Log;

import livekit.org.webrtc.MediaConstraints;

public final class DoAnswerRunnable implements Runnable {
    public final WebRtcClient connection;

    public DoAnswerRunnable(WebRtcClient connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        WebRtcClient connection = this.connection;
        // An answer can only follow a remote description. Without a peer or without that
        // description, nothing is created.
        if (connection.localPeer != null && connection.remoteDescriptionSet) {
            connection.localPeer.createAnswer(new AnswerSdpObserver(connection), new MediaConstraints());
            return;
        }
        Log.e("BVRUltimateTAG", "doAnswer: remote description is not ready");
    }
}

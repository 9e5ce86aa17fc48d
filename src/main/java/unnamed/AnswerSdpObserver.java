package unnamed;

import livekit.org.webrtc.SessionDescription;

/**
 * The answer to the other side's offer becomes this side's local description, which then goes
 * back to it.
 */
public final class AnswerSdpObserver extends SdpObserver {
    public final WebRtcClient client;

    public AnswerSdpObserver(WebRtcClient client) {
        this.client = client;
    }

    @Override
    public final void onCreateSuccess(SessionDescription description) {
        client.setLocalDescription(description);
    }
}

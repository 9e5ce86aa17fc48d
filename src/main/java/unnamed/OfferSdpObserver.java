package unnamed;

import livekit.org.webrtc.SessionDescription;

/**
 * The offer this side made becomes its local description, which then goes to the other side.
 */
public final class OfferSdpObserver extends SdpObserver {
    public final WebRtcClient client;

    public OfferSdpObserver(WebRtcClient client) {
        this.client = client;
    }

    @Override
    public final void onCreateSuccess(SessionDescription description) {
        client.setLocalDescription(description);
    }
}

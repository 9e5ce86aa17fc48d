package unnamed;

import livekit.org.webrtc.SessionDescription;

/**
 * Once the local description is applied it is sent over signalling. A Google Home session sends
 * it only when candidate gathering is complete, through sendGoogleHomeAnswer.
 */
public final class LocalDescriptionObserver extends SdpObserver {
    public final WebRtcClient client;
    public final SessionDescription description;

    public LocalDescriptionObserver(WebRtcClient client, SessionDescription description) {
        this.client = client;
        this.description = description;
    }

    @Override
    public final void onSetSuccess() {
        synchronized (client.signalLock) {
            client.localDescriptionSet = true;
        }
        if (client.googleHomeSession) {
            client.sendGoogleHomeAnswer();
            return;
        }
        SignallingManager.getInstance().emitSessionDescription(description);
    }
}

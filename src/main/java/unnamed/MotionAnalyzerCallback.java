package unnamed;

/**
 * Receives the cry detector's alerts for a session: the listener hears the confidence, and the
 * next camera frame goes to the viewer as a labelled snapshot.
 */
public final class MotionAnalyzerCallback {
    public final WebRtcClient client;

    public MotionAnalyzerCallback(WebRtcClient client) {
        this.client = client;
    }

    public final void onCryDetected(float confidence) {
        WebRtcClient client = this.client;
        client.soundEventLabel.set("Baby crying");
        client.detectionRequested.set(true);
        RemoteUiListener listener = client.remoteUiListener;
        if (listener != null) {
            listener.onCryConfidence(confidence);
        }
    }
}

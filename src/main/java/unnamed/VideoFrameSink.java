package unnamed;

import android.os.SystemClock;

import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSink;

/**
 * Sink of a local or remote video track: shows each frame on the target renderer, turned by the
 * client's rotation compensation, and hands it to motion analysis and snapshots.
 */
public final class VideoFrameSink implements VideoSink {
    public final WebRtcClient client;
    /** The frames go to the listener's motion analysis. */
    public final boolean detectMotion;
    /** The frames go to the listener's snapshot handling. */
    public final boolean snapshot;
    /** True for the remote track, false for the local camera. */
    public final boolean remote;
    /** Guarded by this sink. */
    public VideoSink target;

    public VideoFrameSink(WebRtcClient client, boolean detectMotion, boolean snapshot, boolean remote) {
        this.client = client;
        this.detectMotion = detectMotion;
        this.snapshot = snapshot;
        this.remote = remote;
    }

    /** The renderer frames are shown on; null shows them nowhere. */
    public final synchronized void setTarget(VideoSink target) {
        this.target = target;
    }

    @Override
    public final void onFrame(VideoFrame frame) {
        VideoSink renderer;
        synchronized (this) {
            renderer = target;
        }
        if (renderer != null) {
            client.deliverRotatedFrame(renderer, frame);
        }
        if (remote) {
            client.lastRemoteVideoMs = SystemClock.elapsedRealtime();
            client.remoteVideoStalled = false;
        } else {
            // The local camera also feeds the throttled motion analysis and the detection
            // snapshot a sound or cry event asked for.
            client.onLocalFrame(frame);
            client.onDetectionFrame(frame);
        }
        RemoteUiListener listener = client.remoteUiListener;
        if (listener != null) {
            if (detectMotion) {
                listener.onStreamI420Frame(frame, remote);
            }
            if (snapshot) {
                listener.onStreamSnapshotI420(frame);
            }
        }
    }
}

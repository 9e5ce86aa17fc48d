/*
 * Runnable that attaches a fresh frame sink to the client's remote video track, replacing any
 * earlier sink. It points the new sink at the remote renderer when that renderer initialises. Any
 * failure is logged and swallowed, so the thread running it never sees an exception.
 */
package unnamed;

import android.util.Log;

import livekit.org.webrtc.SurfaceViewRenderer;

public final class RemoteStreamAttacher implements Runnable {
    public final WebRtcClient host;

    public RemoteStreamAttacher(WebRtcClient host) {
        this.host = host;
    }

    @Override
    public final void run() {
        WebRtcClient host = this.host;
        try {
            VideoFrameSink oldSink = host.remoteVideoSink;
            if (oldSink != null) {
                // A failure to detach the old sink is caught on its own, so the old reference is
                // still cleared and the new sink is still attached.
                try {
                    host.remoteVideoTrack.removeSink(oldSink);
                } catch (Throwable throwable) {
                    Log.e("BVRUltimateTAG", "gotRemoteStream::remove old sink failed", throwable);
                }
                host.remoteVideoSink = null;
            }
            // This sink detects motion only for direct webcam streams with webcam motion on, phone
            // motion off and snapshots off.
            boolean detectMotion = !host.motionPhoneEnabled && host.motionWebcamEnabled && host.directStreamEnabled && !host.snapshotEnabled;
            VideoFrameSink sink = new VideoFrameSink(host, detectMotion, false, true);
            host.remoteVideoSink = sink;
            host.remoteVideoTrack.addSink(sink);
            VideoFrameSink currentSink = host.remoteVideoSink;
            SurfaceViewRenderer renderer = null;
            // If the renderer cannot be initialised, the sink gets a null target.
            if (host.initRenderer(host.remoteRenderer)) {
                renderer = host.remoteRenderer;
            }
            currentSink.setTarget(renderer);
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "gotRemoteStream::attach renderer failed", e);
        }
    }
}

/*
 * Runnable that sets up the WebRTC client's local and remote renderers. It then points each video
 * sink at its renderer if that renderer is in the attached set, and at null otherwise. Success
 * sets videosInitialized; any throwable clears the flag and is logged instead of propagating.
 */
package unnamed;

import android.util.Log;

import java.util.Set;

import livekit.org.webrtc.SurfaceViewRenderer;

public final class VideoInitTask implements Runnable {

    public final WebRtcClient owner;

    public VideoInitTask(WebRtcClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebRtcClient client = owner;
        // The attached set is read once, before setup, and used for both sink decisions.
        Set attachedRenderers = client.attachedRenderers;

        try {
            SurfaceViewRenderer localRenderer = client.localRenderer;
            if (localRenderer != null) {
                client.initRenderer(localRenderer);
            }

            SurfaceViewRenderer remoteRenderer = client.remoteRenderer;
            if (remoteRenderer != null) {
                client.initRenderer(remoteRenderer);
            }

            VideoFrameSink localSink = client.localVideoSink;
            if (localSink != null) {
                SurfaceViewRenderer target =
                    attachedRenderers.contains(client.localRenderer)
                        ? client.localRenderer
                        : null;

                localSink.setTarget(target);
            }

            VideoFrameSink remoteSink = client.remoteVideoSink;
            if (remoteSink != null) {
                SurfaceViewRenderer target =
                    attachedRenderers.contains(client.remoteRenderer)
                        ? client.remoteRenderer
                        : null;

                remoteSink.setTarget(target);
            }

            client.videosInitialized = true;

        } catch (Throwable t) {
            client.videosInitialized = false;
            Log.e("BVRUltimateTAG", "initVideos::UI initialization failed", t);
        }
    }
}

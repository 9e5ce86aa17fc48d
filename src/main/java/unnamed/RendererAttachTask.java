package unnamed;

import android.util.Log;

import livekit.org.webrtc.SurfaceViewRenderer;

/**
 * Main thread: points the session's sinks at new local and remote renderers. A renderer that is
 * replaced is released, so attaching it again initialises it again; null renderers detach the
 * video from the screen while the session keeps running.
 */
public final class RendererAttachTask implements Runnable {
    public final WebRtcClient client;
    public final SurfaceViewRenderer local;
    public final SurfaceViewRenderer remote;

    public RendererAttachTask(WebRtcClient client, SurfaceViewRenderer local, SurfaceViewRenderer remote) {
        this.client = client;
        this.local = local;
        this.remote = remote;
    }

    @Override
    public final void run() {
        WebRtcClient client = this.client;
        try {
            SurfaceViewRenderer oldLocal = client.localRenderer;
            SurfaceViewRenderer oldRemote = client.remoteRenderer;
            client.localRenderer = local;
            client.remoteRenderer = remote;
            VideoFrameSink localSink = client.localVideoSink;
            if (localSink != null) {
                localSink.setTarget(client.initRenderer(local) ? local : null);
            }
            VideoFrameSink remoteSink = client.remoteVideoSink;
            if (remoteSink != null) {
                remoteSink.setTarget(client.initRenderer(remote) ? remote : null);
            }
            detach(oldLocal);
            detach(oldRemote);
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "attachRenderers failed", t);
        }
    }

    public final void detach(SurfaceViewRenderer renderer) {
        if (renderer == null || renderer == local || renderer == remote
                || !client.attachedRenderers.remove(renderer)) {
            return;
        }
        try {
            renderer.release();
        } catch (Throwable t) {
            Log.w("BVR-UI", "Renderer release failed", t);
        }
    }
}

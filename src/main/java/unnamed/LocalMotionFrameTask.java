package unnamed;

import android.util.Log;

import livekit.org.webrtc.VideoFrame;

/**
 * Hands one retained local camera frame to the listener's motion analysis on the motion executor,
 * then releases the frame and lets the next one through.
 */
public final class LocalMotionFrameTask implements Runnable {
    public final WebRtcClient client;
    public final VideoFrame frame;

    public LocalMotionFrameTask(WebRtcClient client, VideoFrame frame) {
        this.client = client;
        this.frame = frame;
    }

    @Override
    public final void run() {
        try {
            RemoteUiListener listener = client.remoteUiListener;
            if (listener != null && !client.closing) {
                listener.onStreamI420Frame(frame, false);
            }
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "Local motion analysis failed", t);
        } finally {
            try {
                frame.release();
            } catch (Throwable ignored) {
            }
            client.motionBusy.set(false);
        }
    }
}

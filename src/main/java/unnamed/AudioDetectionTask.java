package unnamed;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

import livekit.org.webrtc.VideoFrame;

/**
 * After a sound or cry event on the camera: turns one retained camera frame into a labelled JPEG
 * and sends it to the viewer over the data channel, then releases the frame.
 */
public final class AudioDetectionTask implements Runnable {
    public final WebRtcClient client;
    public final VideoFrame frame;
    public final String label;

    public AudioDetectionTask(WebRtcClient client, VideoFrame frame, String label) {
        this.client = client;
        this.frame = frame;
        this.label = label;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        try {
            VideoFrame.I420Buffer i420 = frame.getBuffer().toI420();
            if (i420 == null) {
                return;
            }
            try {
                bitmap = WebRtcClient.toBitmap(i420, client.compensatedRotation(frame), label);
            } finally {
                i420.release();
            }
            if (bitmap == null) {
                return;
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 82, output)) {
                return;
            }
            SignallingManager signalling = SignallingManager.getInstance();
            // Sent only once signalling is ready and media has started, like the detection
            // snapshots of the tensor overlay.
            if (signalling.ready && signalling.mediaStarted) {
                client.sendDataMessage(Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP));
            }
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "Audio detection JPEG failed", t);
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            try {
                frame.release();
            } catch (Throwable ignored) {
            }
            client.audioDetecting.set(false);
        }
    }
}

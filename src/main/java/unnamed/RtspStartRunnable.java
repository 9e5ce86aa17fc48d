/*
 * Starts headless RTSP decoding for a renderer. It sets up EGL, routes surface frames to an
 * RtspFrameListener on the GL handler and creates an RtspPlayer for the renderer's url; in
 * continuous mode it also opens the frame saver and starts recording.
 */
package unnamed;

import android.util.Log;

public final class RtspStartRunnable implements Runnable {
    public final RtspHeadlessRenderer decoder;

    public RtspStartRunnable(RtspHeadlessRenderer decoder) {
        this.decoder = decoder;
    }

    @Override
    public final void run() {
        RtspHeadlessRenderer d = decoder;
        FrameSaver saver = d.frameSaver;

        // A renderer that was already stopped before this runs is left untouched.
        if (!d.running.get()) return;
        try {
            d.initEgl();
            d.surfaceTexture.setOnFrameAvailableListener(new RtspFrameListener(d), d.glHandler);
            d.recorder = new RtspPlayer(d.context, d.url);
            d.recorder.setPreviewTexture(d.surfaceTexture);
            if (d.continuous) {
                // A recording failure must not stop headless decoding.
                try {
                    saver.open();
                    d.recorder.startRecording();
                } catch (Throwable recTh) {
                    // Detach the encoder so no further frames are pushed into it.
                    synchronized (saver.lock) {
                        saver.encoder = null;
                    }
                    Log.e("BVR-RtspHeadless", "Headless RTSP video recording unavailable; detection remains active", recTh);
                }
            }
        } catch (Throwable t) {
            Log.e("BVR-RtspHeadless", "Cannot start headless RTSP decoder", t);
            // Any failure while setting up decoding, whether in EGL, the listener or the player,
            // is logged, and the renderer is released.
            d.release();
        }
    }
}

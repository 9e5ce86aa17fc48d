package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;

import livekit.org.webrtc.VideoFrame;

/**
 * Runs the motion check on one WebRTC frame on the service's frame thread. The task owns the
 * buffer: it is released, and the frame gate opened, whatever happens.
 */
public final class I420MotionTask implements Runnable {
    public final MainService service;
    public final VideoFrame.I420Buffer buffer;
    public final int rotation;

    public I420MotionTask(MainService service, VideoFrame.I420Buffer buffer, int rotation) {
        this.service = service;
        this.buffer = buffer;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        try {
            if (service.usesTensorDetector()) {
                // The processor releases a reference of its own; this task's goes in the finally.
                buffer.retain();
                new TensorMotionProcessor(service, buffer, rotation).run();
                return;
            }
            Bitmap bitmap = service.i420ToBitmap(buffer);
            if (bitmap != null && !bitmap.isRecycled()) {
                service.processFrameBitmap(bitmap, rotation);
            }
        } catch (Throwable t) {
            service.logError(ErrorText.describe("I420MotionTask::", t));
        } finally {
            try {
                buffer.release();
            } catch (Throwable ignored) {
            }
            service.frameBusy.set(false);
        }
    }
}

package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;

import livekit.org.webrtc.VideoFrame;

/**
 * Saves one WebRTC frame as a snapshot on the service's frame thread. The task owns the buffer: it
 * is released, and the frame gate opened, whatever happens.
 */
public final class I420SnapshotTask implements Runnable {
    public final MainService service;
    public final VideoFrame.I420Buffer buffer;

    public I420SnapshotTask(MainService service, VideoFrame.I420Buffer buffer) {
        this.service = service;
        this.buffer = buffer;
    }

    @Override
    public final void run() {
        try {
            Bitmap bitmap = service.i420ToBitmap(buffer);
            if (bitmap != null && !bitmap.isRecycled()) {
                service.saveSnapshot(bitmap);
            }
        } catch (Throwable t) {
            service.logError(ErrorText.describe("I420SnapshotTask::", t));
        } finally {
            try {
                buffer.release();
            } catch (Throwable ignored) {
            }
            service.frameBusy.set(false);
        }
    }
}

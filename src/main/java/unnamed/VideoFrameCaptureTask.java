package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.util.Log;

/**
 * Captures the current preview frame for detection: the embedded web player through the window,
 * an RTSP preview from its TextureView, and a player surface through PixelCopy. The capture flag
 * taken for this request is released first, so the capture below can take it again.
 */
public final class VideoFrameCaptureTask implements Runnable {
    public final int generation;
    public final CameraMapFragment fragment;

    public VideoFrameCaptureTask(int generation, CameraMapFragment fragment) {
        this.generation = generation;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CameraMapFragment fragment = this.fragment;
        fragment.embeddedFrameBusy.set(false);
        WebcamEntry entry = fragment.activeListing;
        if (!fragment.resumed || generation != fragment.previewGeneration || entry == null) {
            return;
        }
        if (entry.isEmbedded()) {
            fragment.captureEmbeddedFrame(generation);
            return;
        }
        if ("rtsp".equals(entry.streamType)) {
            TextureView texture = fragment.textureView;
            if (texture != null && texture.isAvailable() && texture.getWidth() > 0) {
                // 640 px wide, keeping the preview's aspect.
                int height = Math.max(1, Math.round(640f * texture.getHeight() / texture.getWidth()));
                Bitmap frame = texture.getBitmap(640, height);
                if (frame != null) {
                    fragment.analyzeFrame(frame, generation, 0, 0);
                }
            }
            return;
        }
        View surface = fragment.playerView == null ? null : fragment.playerView.getVideoSurfaceView();
        if (Build.VERSION.SDK_INT >= 26 && surface instanceof SurfaceView && surface.getWidth() > 0
                && surface.getHeight() > 0 && fragment.embeddedFrameBusy.compareAndSet(false, true)) {
            int height = Math.max(1, Math.round(640f * surface.getHeight() / surface.getWidth()));
            Bitmap frame = Bitmap.createBitmap(640, height, Bitmap.Config.ARGB_8888);
            try {
                PixelCopy.request((SurfaceView) surface, frame, new PixelCopyCallback(fragment, generation, frame),
                        fragment.mainHandler);
            } catch (RuntimeException e) {
                fragment.embeddedFrameBusy.set(false);
                frame.recycle();
                Log.w("BVR-OSIRIS", "Player frame capture unavailable", e);
            }
        }
    }
}

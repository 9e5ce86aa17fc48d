package unnamed;

import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import livekit.org.webrtc.GlRectDrawer;
import livekit.org.webrtc.GlTextureFrameBuffer;
import livekit.org.webrtc.TextureBufferImpl;
import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoFrameDrawer;
import livekit.org.webrtc.VideoProcessor;
import livekit.org.webrtc.VideoSink;
import livekit.org.webrtc.YuvConverter;

/**
 * Sits between the camera capturer and the video source and draws the latest detection boxes
 * into the outgoing frames on the GPU, on the capture thread. Frames pass unchanged when there are
 * no recent boxes or the frame is not a texture.
 */
public final class GpuOverlayProcessor implements VideoProcessor {
    /** Boxes older than this are no longer drawn. */
    public static final long MAX_AGE_MS = 2000L;

    public final WebRtcClient client;
    public volatile VideoSink sink;
    // Capture thread.
    public Handler glHandler;
    public GlRectDrawer drawer;
    public YuvConverter yuvConverter;
    public volatile boolean released;

    public GpuOverlayProcessor(WebRtcClient client) {
        this.client = client;
    }

    @Override
    public final void setSink(VideoSink sink) {
        this.sink = sink;
    }

    @Override
    public final void onCapturerStarted(boolean success) {
    }

    @Override
    public final void onCapturerStopped() {
    }

    @Override
    public final void onFrameCaptured(VideoFrame frame) {
        VideoSink target = sink;
        if (target == null) {
            return;
        }
        Object cached = client.cachedFrameRef.get();
        if (released || !(cached instanceof CachedMotionData) || !(frame.getBuffer() instanceof VideoFrame.TextureBuffer)) {
            target.onFrame(frame);
            return;
        }
        CachedMotionData data = (CachedMotionData) cached;
        if (!data.detected || data.regions == null || data.regions.isEmpty()
                || SystemClock.elapsedRealtime() - data.timeMs > MAX_AGE_MS) {
            target.onFrame(frame);
            return;
        }
        VideoFrame drawn = null;
        try {
            drawn = drawOverlay(frame, data);
        } catch (Throwable t) {
            Log.w("BVR-OVERLAY", "Overlay drawing failed; frame sent unchanged", t);
        }
        if (drawn == null) {
            target.onFrame(frame);
            return;
        }
        try {
            target.onFrame(drawn);
        } finally {
            drawn.release();
        }
    }

    /** Draws the frame into a new texture, then the box outlines over it. */
    public final VideoFrame drawOverlay(VideoFrame frame, CachedMotionData data) {
        VideoFrame.TextureBuffer source = (VideoFrame.TextureBuffer) frame.getBuffer();
        int width = source.getWidth();
        int height = source.getHeight();
        if (glHandler == null) {
            glHandler = new Handler(Looper.myLooper());
            drawer = new GlRectDrawer();
            yuvConverter = new YuvConverter();
        }
        GlTextureFrameBuffer target = new GlTextureFrameBuffer(GLES20.GL_RGBA);
        target.setSize(width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.getFrameBufferId());
        VideoFrameDrawer.drawTexture(drawer, source, new Matrix(), width, height, 0, 0, width, height);
        // Each edge is a cleared scissor rectangle, so no shader is needed for the outlines.
        int stroke = Math.max(2, Math.max(width, height) / 240);
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glClearColor(1f, 0f, 0f, 1f);
        for (MotionRegion region : data.regions) {
            int left = Math.round(WebRtcClient.clamp01(region.left) * width);
            int right = Math.round(WebRtcClient.clamp01(region.right) * width);
            // GL rows count from the bottom.
            int bottom = Math.round((1f - WebRtcClient.clamp01(region.bottom)) * height);
            int top = Math.round((1f - WebRtcClient.clamp01(region.top)) * height);
            fill(left, bottom, right - left, stroke);
            fill(left, top - stroke, right - left, stroke);
            fill(left, bottom, stroke, top - bottom);
            fill(right - stroke, bottom, stroke, top - bottom);
        }
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        Handler handler = glHandler;
        TextureBufferImpl buffer = new TextureBufferImpl(width, height, VideoFrame.TextureBuffer.Type.RGB,
                target.getTextureId(), new Matrix(), handler, yuvConverter,
                () -> handler.post(target::release));
        return new VideoFrame(buffer, frame.getRotation(), frame.getTimestampNs());
    }

    public static void fill(int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        GLES20.glScissor(x, y, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /** Frees the GL objects on the capture thread that made them. */
    public final void releaseResources() {
        released = true;
        sink = null;
        Handler handler = glHandler;
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (drawer != null) {
                drawer.release();
                drawer = null;
            }
            if (yuvConverter != null) {
                yuvConverter.release();
                yuvConverter = null;
            }
        });
    }
}

package com.selvitro.shader.gl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.videoeditor.filter.GlFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.RendererCallbacks;
import unnamed.SurfaceCreatedListener;
import unnamed.TextureRenderer;

/**
 * The filter camera's renderer, as the filter screen drives it: isFlip180 turns the picture by
 * 180 degrees, rotation adds the plus and minus buttons' quarter turns, and waitingForFrame asks
 * for the next drawn frame as a photo, which the service saves as a snapshot. On the recordable
 * surface's render thread it makes the external texture the camera draws into (width x height)
 * and draws each camera frame through the chosen filter, on the screen and into the recording.
 */
public class VideoRenderer extends TextureRenderer implements RendererCallbacks {
    public volatile boolean isFlip180;
    public volatile boolean waitingForFrame;
    /** Degrees, 0, 90, 180 or 270. */
    public volatile int rotation;
    public final int width;
    public final int height;
    /** The filter handed last; the render thread builds it before the next frame. */
    public volatile GlFilter filter = new GlFilter();
    /** The filter the render thread has built and draws with. */
    public GlFilter drawnFilter;
    public volatile SurfaceTexture surfaceTexture;
    public int textureId;
    /** Told on the render thread once surfaceTexture exists, so the camera can open into it. */
    public volatile SurfaceCreatedListener surfaceListener;
    /** The second camera's picture for the dual filters, with its mask mode. */
    public volatile Bitmap overlay;
    public volatile int overlayMode;

    public VideoRenderer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    public void setBitmap(Bitmap bitmap, int mode) {
        overlay = bitmap;
        overlayMode = mode;
    }

    @Override
    public void onSurfaceCreated() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        SurfaceTexture texture = new SurfaceTexture(textureId);
        texture.setDefaultBufferSize(width, height);
        surfaceTexture = texture;
        SurfaceCreatedListener listener = surfaceListener;
        if (listener != null) {
            listener.onSurfaceCreatedListener();
        }
    }

    @Override
    public void onPreDrawFrame() {
        SurfaceTexture texture = surfaceTexture;
        if (texture != null) {
            texture.updateTexImage();
        }
        GlFilter wanted = filter;
        if (wanted != drawnFilter) {
            if (drawnFilter != null) {
                drawnFilter.release();
            }
            wanted.setup();
            drawnFilter = wanted;
        }
    }

    @Override
    public void onDrawFrame(int width, int height) {
        GlFilter drawn = drawnFilter;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (drawn != null) {
            drawn.setFrameSize(width, height);
            drawn.setRotation(rotation + (isFlip180 ? 180 : 0));
            drawn.draw(textureId);
        }
        if (waitingForFrame) {
            waitingForFrame = false;
            savePhoto(width, height);
        }
    }

    /**
     * Reads the frame just drawn and hands it, upright, to the service, which saves it as it saves
     * its snapshots.
     */
    public void savePhoto(int width, int height) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        frame.copyPixelsFromBuffer(pixels);
        // GL rows start at the bottom.
        Matrix flip = new Matrix();
        flip.preScale(1.0f, -1.0f);
        Bitmap photo = Bitmap.createBitmap(frame, 0, 0, width, height, flip, false);
        frame.recycle();
        MainService service = MainService.instance;
        if (service != null) {
            service.postSnapshot(photo);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        if (drawnFilter != null) {
            drawnFilter.release();
            drawnFilter = null;
        }
        SurfaceTexture texture = surfaceTexture;
        surfaceTexture = null;
        if (texture != null) {
            texture.release();
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

/**
 * Renders the camera picture of a CameraSurfaceView. On the render loop's thread it creates the
 * external texture and its SurfaceTexture, hands both to the view (which opens the camera into
 * them) and then draws each new camera frame through the RendererCore's filter.
 */
public final class CameraRenderer implements SurfaceRender {
    public final Context context;
    public final SharedPreferences preferences;
    public final RendererCore core;
    public final boolean watermark;
    public volatile CameraSurfaceView surfaceView;
    public volatile int shaderType;
    public volatile boolean mirrored;
    /** Filter strength, 0 to 1. */
    public volatile float offset;
    public volatile int cameraWidth;
    public volatile int cameraHeight;
    /** Drag shift of the picture; only the translation column (12 and 13) is used. */
    public final float[] transformMatrix = new float[16];
    public boolean hdr;
    public SurfaceTexture surfaceTexture;
    public int textureId;
    public int surfaceWidth;
    public int surfaceHeight;
    public boolean firstFrameDrawn;

    public CameraRenderer(Context context, int filterMode, boolean flipHorizontal, int cameraWidth, int cameraHeight, boolean watermark) {
        this.context = context;
        this.preferences = PreferencesHelper.getPreferences(context);
        this.core = new RendererCore(filterMode);
        this.shaderType = filterMode;
        this.mirrored = flipHorizontal;
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        this.watermark = watermark;
        this.offset = preferences.getFloat("opengl_progress", 0.35f);
        Matrix.setIdentityM(transformMatrix, 0);
    }

    @Override
    public final void configure(boolean hdr, boolean recordable, boolean protectedContent) {
        this.hdr = hdr;
    }

    @Override
    public final void onSurfaceCreated() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        surfaceTexture = new SurfaceTexture(textureId);
        // Each camera frame wakes the render loop.
        surfaceTexture.setOnFrameAvailableListener(this::requestRender);
        firstFrameDrawn = false;
        CameraSurfaceView view = surfaceView;
        if (view != null) {
            view.onSurfaceCreate(surfaceTexture, textureId);
        }
    }

    public final void requestRender(SurfaceTexture texture) {
        CameraSurfaceView view = surfaceView;
        EglRenderLoop loop = view != null ? view.eglThread : null;
        if (loop != null) {
            synchronized (loop.lock) {
                loop.renderRequested = true;
                loop.lock.notifyAll();
            }
        }
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (core.displayWidth <= 0 || core.displayHeight <= 0) {
            core.displayWidth = width;
            core.displayHeight = height;
        }
    }

    @Override
    public final void onDrawFrame() {
        SurfaceTexture texture = surfaceTexture;
        if (texture == null) {
            return;
        }
        try {
            texture.updateTexImage();
        } catch (RuntimeException e) {
            Log.e("BVRUltimateTAG", "CameraRenderer: updateTexImage failed", e);
            return;
        }
        core.pendingShaderType = shaderType;
        core.draw(textureId, surfaceWidth, surfaceHeight, offset, transformMatrix[12], transformMatrix[13]);
        if (!firstFrameDrawn) {
            firstFrameDrawn = true;
            CameraSurfaceView view = surfaceView;
            if (view != null) {
                view.renderReady.set(true);
                view.dispatchSurfaceCreated();
            }
        }
    }

    /**
     * Called after the render loop has stopped; the GL objects went with its EGL context, so only
     * the SurfaceTexture is left to free.
     */
    public final void release() {
        SurfaceTexture texture = surfaceTexture;
        surfaceTexture = null;
        if (texture != null) {
            texture.setOnFrameAvailableListener(null);
            texture.release();
        }
        core.filter = null;
        core.builtShaderType = Integer.MIN_VALUE;
    }
}

package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One headless decode of a background camera stream: a player renders into a SurfaceTexture on an
 * offscreen EGL context owned by looperThread, and FrameReadbackListener reads frames back as
 * bitmaps. Every GL object is made and released on that thread.
 */
public final class RtspSession {
    public final StreamFrameListener frameListener;
    public final HandlerThread looperThread = new HandlerThread("BVR-WorldCam-GL");
    public Handler handler;
    /**
     * Set while a frame is read back or waits for detection; the service clears it when it is done
     * with the frame.
     */
    public final AtomicBoolean frameBusy = new AtomicBoolean(false);
    public volatile boolean released;
    public ExoPlayer player;
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public int textureId;
    public int program;
    public int positionAttrib;
    public int texCoordAttrib;
    public int textureUniform;
    public int mvpMatrixUniform;
    public FloatBuffer vertexBuffer;
    public final float[] transformMatrix = new float[16];
    public long lastFrameTime;

    public RtspSession(StreamFrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * Releases the player and then the GL objects on the session's thread. Later frames are
     * ignored at once.
     */
    public final void close() {
        if (released) {
            return;
        }
        released = true;
        Handler handler = this.handler;
        if (handler == null) {
            looperThread.quitSafely();
            return;
        }
        handler.post(() -> {
            ExoPlayer player = this.player;
            if (player != null) {
                player.release();
                this.player = null;
            }
        });
        handler.post(new WorldCamGlReleaseTask(this));
    }
}

/*
 * Tears down an RtspSession's rendering in dependency order on the thread that runs it. Frame
 * callbacks are detached before the Surface and SurfaceTexture are released and nulled. Next the
 * GL program and texture are deleted. Last, the EGL surface and context are destroyed and the
 * display is terminated.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

/** Releases the frame listener, surfaces, GL objects and EGL state, then stops the render thread. */
public final class WorldCamGlReleaseTask implements Runnable {
    public final RtspSession renderer;

    public WorldCamGlReleaseTask(RtspSession renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        RtspSession session = this.renderer;
        HandlerThread handlerThread = session.looperThread;
        try {
            SurfaceTexture surfaceTexture = session.surfaceTexture;
            if (surfaceTexture != null) {
                // Removed first so that no frame callback runs against a texture that is being
                // released.
                surfaceTexture.setOnFrameAvailableListener(null);
            }
            Surface surface = session.surface;
            if (surface != null) {
                surface.release();
            }
            SurfaceTexture surfaceTexture2 = session.surfaceTexture;
            if (surfaceTexture2 != null) {
                surfaceTexture2.release();
            }
            session.surface = null;
            session.surfaceTexture = null;
            int program = session.program;
            // Zero is never a valid GL object name, so it marks an object that was never created.
            if (program != 0) {
                GLES20.glDeleteProgram(program);
            }
            int textureId = session.textureId;
            if (textureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
            if (session.display != EGL14.EGL_NO_DISPLAY) {
                // The context is unbound from this thread first, so the destroy calls below act at
                // once rather than wait until it stops being current.
                EGL14.eglMakeCurrent(session.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (session.eglSurface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglDestroySurface(session.display, session.eglSurface);
                }
                if (session.eglContext != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglDestroyContext(session.display, session.eglContext);
                }
                EGL14.eglTerminate(session.display);
            }
        } catch (Exception e) {
            Log.w("BVR-WorldCam-GL", "EGL release", e);
        } finally {
            handlerThread.quitSafely();
        }
    }
}

package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

/**
 * EGL display, context and window surface of one render loop. initialize makes the context
 * current on the calling thread; swapBuffers and release must run on that same thread.
 */
public final class EglCore {
    /** EGL_RECORDABLE_ANDROID, so the same config can also feed a MediaCodec input surface. */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public EGLConfig eglConfig;

    /**
     * Profile values come from listprefHDRProfile: 0 (unset) and 1 (standard dynamic range) are
     * SDR, every other profile asks for a 10-bit surface.
     */
    public static boolean isHdr(long hdrProfile) {
        return hdrProfile != 0L && hdrProfile != 1L;
    }

    /**
     * Returns false when any EGL step fails; what was created so far stays for release(). A 10-bit
     * config is tried first for HDR, then the 8-bit one.
     */
    public final boolean initialize(Surface surface, EGLContext sharedContext, long hdrProfile) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            Log.e("BVRUltimateTAG", "EglCore: no EGL display");
            return false;
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            Log.e("BVRUltimateTAG", "EglCore: eglInitialize failed");
            return false;
        }
        EGLConfig config = null;
        if (isHdr(hdrProfile)) {
            config = chooseConfig(10, 2);
        }
        if (config == null) {
            config = chooseConfig(8, 8);
        }
        if (config == null) {
            Log.e("BVRUltimateTAG", "EglCore: no EGL config");
            return false;
        }
        eglConfig = config;
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, config,
                sharedContext != null ? sharedContext : EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT) {
            Log.e("BVRUltimateTAG", "EglCore: eglCreateContext failed");
            return false;
        }
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, config, surface, surfaceAttribs, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            Log.e("BVRUltimateTAG", "EglCore: eglCreateWindowSurface failed");
            return false;
        }
        return EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    private EGLConfig chooseConfig(int colorBits, int alphaBits) {
        int[] attribs = {
                EGL14.EGL_RED_SIZE, colorBits,
                EGL14.EGL_GREEN_SIZE, colorBits,
                EGL14.EGL_BLUE_SIZE, colorBits,
                EGL14.EGL_ALPHA_SIZE, alphaBits,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return null;
        }
        return configs[0];
    }

    public final boolean swapBuffers() {
        return EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    public final void release() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
        eglConfig = null;
    }
}

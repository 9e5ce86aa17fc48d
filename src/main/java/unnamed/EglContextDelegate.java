/*
 * EGL factory that forwards surface creation to a DefaultEffectListener but keeps one cached EGL
 * context, so repeated createContext calls share a single context until destroyContext releases
 * it. makeCurrent returns a placeholder surface from GlDebug for the given context and display.
 */
package unnamed;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import androidx.media3.common.util.GlUtil.GlException;

public final class EglContextDelegate implements EglFactory {
    /**
     * Null until the first createContext call, and null again after destroyContext.
     */
    public EGLContext cachedContext;
    public final DefaultEffectListener delegate = new DefaultEffectListener();

    @Override
    public final EGLSurface createWindowSurface(EGLDisplay eglDisplay, Object surface, int colorTransfer, boolean isEncoderInputSurface) throws GlException {
        return this.delegate.createWindowSurface(eglDisplay, surface, colorTransfer, isEncoderInputSurface);
    }

    @Override
    public final Fence createPbufferSurface(int texId, int width, int height) throws GlException {
        return this.delegate.createPbufferSurface(texId, width, height);
    }

    @Override
    public final EGLSurface makeCurrent(EGLContext eglContext, EGLDisplay eglDisplay) throws GlException {
        return GlDebug.createPlaceholderSurface(eglContext, eglDisplay);
    }

    @Override
    public final EGLContext createContext(EGLDisplay eglDisplay, int version, int[] configAttributes) throws GlException {
        EGLContext eglContext = this.cachedContext;
        // Only the first call uses the display, version and attributes; later calls return the
        // cached context whatever arguments they pass.
        if (eglContext == null) {
            EGLContext created = this.delegate.createContext(eglDisplay, version, configAttributes);
            this.cachedContext = created;
            return created;
        }
        return eglContext;
    }

    @Override
    public final void destroyContext(EGLDisplay eglDisplay) {
        EGLContext eglContext = this.cachedContext;
        // With nothing cached, destroyContext does nothing with the display.
        if (eglContext != null) {
            GlDebug.destroyContext(eglContext, eglDisplay);
            // Clearing the cache lets the next createContext build a new context.
            this.cachedContext = null;
        }
    }
}

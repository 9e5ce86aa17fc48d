/*
 * Declares the EGL calls that GL code goes through. These cover window and pbuffer surface
 * creation, creating a context from a display, a version and config attributes, making a context
 * current, and destroying a context. Every method except destroyContext may throw GlException.
 */
package unnamed;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import androidx.media3.common.util.GlUtil.GlException;

/**
 * Creates and releases the EGL objects used for GL processing.
 */
public interface EglFactory {

  EGLSurface createWindowSurface(
      EGLDisplay display, Object nativeWindow, int contextClientVersion, boolean useCacheBuffer)
      throws GlException;

  Fence createPbufferSurface(int width, int height, int contextClientVersion) throws GlException;

  EGLSurface makeCurrent(EGLContext context, EGLDisplay display) throws GlException;

  EGLContext createContext(EGLDisplay display, int version, int[] configAttributes)
      throws GlException;

  void destroyContext(EGLDisplay display);
}

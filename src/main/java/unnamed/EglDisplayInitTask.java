/*
 * GL task that gets an EGL display, chooses a config from the constant attribute list, and creates
 * a context on that display, storing both on the FrameFenceRing.
 */
package unnamed;

import android.opengl.EGLDisplay;
import androidx.media3.common.util.GlUtil.GlException;

public final class EglDisplayInitTask implements GlTask {
    public final FrameFenceRing eglHolder;

    public EglDisplayInitTask(final FrameFenceRing eglHolder) {
        this.eglHolder = eglHolder;
    }

    @Override
    public final void run() throws GlException {
        final EGLDisplay eglGetDisplay = GlDebug.initDisplay();
        // Stored before context creation because that call reads the display back from the holder.
        eglHolder.eglDisplay = eglGetDisplay;
        eglHolder.eglContext = GlDebug.createContext(this.eglHolder.configChooser.chooseConfig(eglGetDisplay, 2, GlDebug.CONFIG_ATTRIBUTES), eglHolder.eglDisplay);
    }
}

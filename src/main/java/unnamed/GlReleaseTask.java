/*
 * Tears down a compositor's GL state in this order: the shader program if one is set, then the
 * texture pool, then the EGL context on the compositor's display. A GlException from deleting the
 * program is logged and the later steps still run. A GlException from the later steps is logged
 * under a different tag.
 */
package unnamed;

import androidx.media3.common.util.GlUtil.GlException;

/**
 * Releases the compositor's GL program and GL resources.
 */
public final class GlReleaseTask implements GlTask {
    public final FrameFenceRing compositor;

    public GlReleaseTask(FrameFenceRing compositor) {
        this.compositor = compositor;
    }

    @Override
    public final void run() {
        FrameFenceRing compositor = this.compositor;
        try {
            CompositorGlProgram renderContext = compositor.glProgram;
            try {
                ShaderProgram shaderProgram = renderContext.shaderProgram;
                if (shaderProgram != null) {
                    shaderProgram.delete();
                }
            } catch (GlException e) {
                Logger2.e("CompositorGlProgram", "Error releasing GL Program", e);
            }
            // Runs even when deleting the program failed, because that failure is caught just
            // above.
            compositor.texturePool.release();
            GlDebug.destroyEglContext(compositor.eglDisplay, compositor.eglContext);
        } catch (GlException e2) {
            Logger2.e("DefaultVideoCompositor", "Error releasing GL resources", e2);
        }
    }
}

/*
 * Extends BaseGlProgram with one OpenGL framebuffer object whose lifetime follows the program's.
 * create builds the base program first and then generates the framebuffer. release tears both
 * down, logging failures instead of throwing. framebufferCreated gates both methods, so repeated
 * create or release calls do nothing until the other one has run.
 */
package unnamed;

import android.opengl.GLES20;
import android.util.Log;

public final class GlFramebufferProgram extends BaseGlProgram {

    public int framebufferId;
    public boolean framebufferCreated;

    public GlFramebufferProgram(String str, String str2) {
        super(str, str2);
    }

    @Override
    public final void create() {
        // Without this guard a second create would generate another framebuffer and lose the first
        // id.
        if (framebufferCreated) return;
        super.create();

        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GlViewportDrawer.checkGlError("glGenFramebuffers");

        int id = framebuffers[0];
        this.framebufferId = id;
        this.framebufferCreated = true;
    }

    @Override
    public final void release() {
        if (!this.framebufferCreated) return;

        try {
            super.release();
        } catch (Throwable th) {
            // A failing base release is logged so that the framebuffer is still deleted.
            Log.w("GlProgramCopy", "super.release failed", th);
        }

        int id = this.framebufferId;
        // A value of -1 marks an id that has already been deleted.
        if (id != -1) {
            try {
                int[] framebuffers = new int[] { id };
                GLES20.glDeleteFramebuffers(1, framebuffers, 0);
                GlViewportDrawer.checkGlError("glDeleteFramebuffers");
            } catch (Throwable th2) {
                Log.w("GlProgramCopy", "Failed deleting FBO", th2);
            }
            // The id is reset even when deletion threw, so it is never deleted twice.
            this.framebufferId = -1;
        }

        this.framebufferCreated = false;
    }
}

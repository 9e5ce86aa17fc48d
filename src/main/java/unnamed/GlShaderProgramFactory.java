/*
 * Subclasses supply a FloatScale through getGlEffect, and toGlShaderProgram wraps this factory,
 * the context and the flag in a new EffectShaderProgram.
 */
package unnamed;

import android.content.Context;

public abstract class GlShaderProgramFactory implements ShaderEffect {
    public abstract FloatScale getGlEffect();

    @Override // unnamed.ShaderEffect
    public final FrameSink toGlShaderProgram(Context context, boolean z) throws FrameProcessingException {
        return new EffectShaderProgram(context, z, this);
    }
}

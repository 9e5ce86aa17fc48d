/*
 * Task that pushes the processor's current shader mode and option to its renderer, only while the
 * processor is initialized and not released. It makes the renderer's context current, copies
 * changed values into the renderer and its program, then applies the shader. Any error is logged
 * and dropped.
 */
package unnamed;

import android.util.Log;

public final class SurfaceShaderUpdater implements Runnable {

    public final SurfaceProcessorImpl processor;

    public SurfaceShaderUpdater(SurfaceProcessorImpl surfaceProcessorImpl) {
        this.processor = surfaceProcessorImpl;
    }

    @Override
    public final void run() {
        SurfaceProcessorImpl processor = this.processor;
        if (!processor.released && processor.initialized) {
            try {
                int shaderMode = processor.shaderMode;
                int shaderOption = processor.shaderOption;
                ShaderRenderer renderer = processor.renderer;
                // Made current first so that the program updates and applyShader act on this
                // renderer's context.
                renderer.makeCurrent();
                // Only push new values to the program when they changed
                if (renderer.currentMode != shaderMode || renderer.currentOption != shaderOption) {
                    renderer.currentMode = shaderMode;
                    renderer.currentOption = shaderOption;
                    ShaderProgram program = renderer.program;
                    program.mode = shaderMode;
                    program.option = shaderOption;
                }
                // applyShader runs on every pass, even when mode and option are unchanged, with
                // 0.5, 0.5 and the configuration for the mode.
                processor.renderer.applyShader(0.5F, 0.5F, ShaderProgram.modeConfig(shaderMode));
                return;
            } catch (Throwable e) {
                Log.e("SurfaceProcessorImpl", "setShaderMode failed", e);
                return;
            }
        }
    }
}

/*
 * When run, restarts the camera service's pipeline because preview did not start streaming in
 * time. It holds the pipeline generation captured when it was created, and it does nothing if the
 * service has since moved to another generation or preview is no longer pending.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class PreviewTimeoutTask implements Runnable {
    public final int generation;
    public final CameraXService service;
    public PreviewTimeoutTask(CameraXService service, int generation) {
        this.service = service;
        this.generation = generation;
    }

    @Override
    public final void run() {
        CameraXService service = this.service;
        int generation = this.generation;
        // Only restart if this timeout still belongs to the running pipeline and preview is still pending
        if (generation != service.pipelineGeneration.get() || !service.previewPending.get()) {
            return;
        }
        // Logs the generation, restart reason and camera facing before the restart.
        service.logEvent(StringConcat.join(generation, "CAMERAX_PIPELINE_RESTART_TIMEOUT: generation=", " reason=") + service.restartReason + " camera=" + (service.isBackCamera ? "BACK" : "FRONT"));
        service.restartPipeline("preview streaming timeout", false);
    }
}

/*
 * Cleans up a camera output when CameraX delivers an event for it: the output is closed, its
 * Surface is dropped from the owning processor's bookkeeping and detached from that processor's GL
 * renderer. classId decides both what target is cast to and how the cleanup runs. Values 0 and 2
 * to 4 treat target as a BWSurfaceProcessor, 5 to 14 as a SkySurfaceProcessor, 1 as an
 * HDRPlusSurfaceProcessor whose cleanup goes through runOnGlThreadSafe, and every other value as
 * an OverlaySurfaceProcessorImpl. All three fields are set once in the constructor and are also
 * read later by the deferred lambda in case 1.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.core.util.Consumer;

import com.selvitro.BVRUltimate.CameraX.internal.OverlaySurfaceProcessorImpl;

import java.util.Objects;

public final class HDRSurfaceProcessorSurfaceOutputConsumer implements Consumer<SurfaceOutput.Event> {
    /**
     * Held as Object so one consumer type can serve several processor classes; a classId that does
     * not match target's real class makes accept throw ClassCastException at the cast.
     */
    public final Object target;
    public final SurfaceOutput surfaceOutput;
    public final int classId; // selects which processor type target holds

    public HDRSurfaceProcessorSurfaceOutputConsumer(Object processor, SurfaceOutput surfaceOutput, int i){
        this.classId = i;
        this.target = processor;
        this.surfaceOutput = surfaceOutput;
    }

    /**
     * The event argument is never read, so every event delivered to this consumer, whatever its
     * kind, triggers the cleanup for surfaceOutput.
     */
    @Override
    public void accept(SurfaceOutput.Event event) {
        if (classId == 0) {
            BWSurfaceProcessor processor = ((BWSurfaceProcessor) target);
            surfaceOutput.close();
            // remove returns null when this output was never registered or was already removed,
            // for example by a second event for the same output. The null check then skips
            // unregistering, so the renderer is not asked to drop the same Surface twice.
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 1) {
            HDRPlusSurfaceProcessor processor = ((HDRPlusSurfaceProcessor) target);
            // Unlike the other branches, close, removal and unregistering are bundled into one
            // task named outputSurfaceCloseCallback and handed to runOnGlThreadSafe. They keep
            // that order but run wherever that method schedules them, not directly inside accept.
            processor.runOnGlThreadSafe(
                    "outputSurfaceCloseCallback",
                    () -> {
                        surfaceOutput.close();
                        Surface surface = processor.outputSurfaces.remove(surfaceOutput);
                        if (surface != null) {
                            processor.glRenderer.unregisterOutputSurface(surface);
                        }
                    });
        } else if (classId == 2) {
            // Same close, remove and unregister steps as case 0, run directly on the thread that
            // calls accept.
            BWSurfaceProcessor processor = ((BWSurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 3) {
            BWSurfaceProcessor processor = ((BWSurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 4) {
            BWSurfaceProcessor processor = ((BWSurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 5) {
            // Cases 5 through 14 all cast target to SkySurfaceProcessor and repeat the close,
            // remove and unregister sequence of case 0 against its outputSurfaces map and
            // glRenderer.
            SkySurfaceProcessor processor = ((SkySurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 6) {
            SkySurfaceProcessor processor = ((SkySurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 7) {
            SkySurfaceProcessor processor = ((SkySurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 8) {
            SkySurfaceProcessor processor = ((SkySurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 9) {
            SkySurfaceProcessor processor = ((SkySurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 10) {
            SkySurfaceProcessor processor = ((SkySurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 11) {
            SkySurfaceProcessor processor = ((SkySurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 12) {
            SkySurfaceProcessor processor = ((SkySurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 13) {
            SkySurfaceProcessor processor = ((SkySurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        } else if (classId == 14) {
            SkySurfaceProcessor processor = ((SkySurfaceProcessor) target);
            surfaceOutput.close();
            Surface surface = processor.outputSurfaces.remove(surfaceOutput);
            if (surface != null) {
                processor.glRenderer.unregisterOutputSurface(surface);
            }
        }  else {
            // Reached for any classId below 0 or above 14. The overlay processor tracks a single
            // output pair rather than a map of outputs.
            OverlaySurfaceProcessorImpl processor = ((OverlaySurfaceProcessorImpl) target);
            surfaceOutput.close();
            // The pair is cleared only when its first element is this exact output object (a
            // reference comparison). An event for an output that has since been replaced leaves
            // the current pair untouched.
            if (processor.mOutputSurfacePair != null
                    && processor.mOutputSurfacePair.first == surfaceOutput) {
                // requireNonNull throws NullPointerException if the pair holds no Surface, before
                // anything is unregistered or cleared.
                Surface surface = Objects.requireNonNull(processor.mOutputSurfacePair.second);
                processor.mGlRenderer.unregisterSurface(surface);
                processor.mOutputSurfacePair = null;
            }
        }
    }
}

/*
 * Tears down a SurfaceProcessorImpl once: it marks it released, clears pending work flags and
 * stops its executor, then releases the input texture and surface. Next it unregisters and closes
 * each queued output, frees the alpha texture and the GL renderer, releases the overlay texture
 * and surface, zeroes sizes, drops listeners and quits the overlay thread. Every step that can
 * throw is guarded separately, so one failure does not stop the rest of the teardown.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;

public final class ProcessorReleaseTask implements Runnable {
    public final SurfaceProcessorImpl processor;

    public ProcessorReleaseTask(SurfaceProcessorImpl processor) {
        this.processor = processor;
    }

    @Override
    public final void run() {
        SurfaceProcessorImpl impl = this.processor;
        // A second run only calls describe and returns, so the teardown happens at most once per
        // processor.
        if (impl.released) { impl.describe(); return; }
        impl.describe();
        Thread.currentThread().getName();
        impl.outputs.size();
        // released is set before anything is freed, so a run that starts later stops at the check
        // above.
        impl.released = true;
        impl.glRetryCount = 0;
        impl.flushScheduled.set(false);
        impl.overlayUpdatePending.set(false);
        impl.motionEnabled = false;
        impl.outputSurfaceRef = null;
        impl.motionSnapshotReady.set(false);
        impl.motionSnapshotScheduled.set(false);
        // shutdownNow interrupts running motion tasks and drops queued ones; a failure is only
        // logged.
        try { impl.executor.shutdownNow(); } catch (Throwable t) {
            Log.w("SurfaceProcessorImpl", impl.describe().concat("motionExecutor.shutdownNow failed"), t);
        }
        SurfaceTexture localTexture = impl.inputTexture;
        Surface localSurface = impl.inputSurface;
        // Fields are nulled before their objects are released, so code reading them afterwards
        // gets null rather than a released object.
        impl.inputTexture = null;
        impl.inputSurface = null;
        impl.describe();
        if (localTexture != null) { System.identityHashCode(localTexture); }
        if (localSurface != null) { System.identityHashCode(localSurface); localSurface.isValid(); }
        impl.releaseInputSurfaceObjects(localTexture, localSurface);
        // The outputs are copied and the shared list emptied before any output is closed, so
        // closing works on a private list.
        ArrayList pending = new ArrayList(impl.outputs);
        impl.outputs.clear();
        impl.describe();
        pending.size();
        for (Object item : pending) {
            OutputEntry op = (OutputEntry) item;
            if (op == null) continue;
            // Surfaces are unregistered from the renderer only while initialized is still true;
            // each output is closed either way, even if unregistering failed.
            if (impl.initialized) {
                try {
                    Surface opSurf = op.surface;
                    GlRenderer renderer = impl.glRenderer;
                    renderer.checkGlThread();
                    renderer.eglCore.unregisterSurface(opSurf);
                } catch (Throwable t) {
                    Log.w("SurfaceProcessorImpl", impl.describe().concat("failed unregistering output surface"), t);
                }
            }
            try {
                op.output.close();
            } catch (Throwable t3) {
                Log.w("SurfaceProcessorImpl", impl.describe().concat("failed closing SurfaceOutput"), t3);
            }
        }
        try {
            // If checkGlThread throws, both the texture delete and the renderer release are
            // skipped and only a warning is logged.
            impl.checkGlThread();
            // Free the alpha texture, if one was allocated
            if (impl.alphaTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{impl.alphaTextureId}, 0);
                impl.alphaTextureId = 0;
                impl.alphaTextureWidth = 0;
                impl.alphaTextureHeight = 0;
            }
            impl.glRenderer.release2();
        } catch (Throwable t) {
            Log.w("SurfaceProcessorImpl", impl.describe().concat("mGlRenderer.release failed"), t);
        }
        // Cleared only after the GL release, so the unregister step above still saw the old value.
        impl.initialized = false;
        impl.outputQueue = null;
        // Overlay release failures are ignored without logging; the fields are nulled regardless.
        if (impl.overlayTexture != null) {
            try { impl.overlayTexture.setOnFrameAvailableListener(null); } catch (Throwable t2) { }
            try { impl.overlayTexture.release(); } catch (Throwable t2) { }
            impl.overlayTexture = null;
        }
        if (impl.overlaySurface != null) {
            try { impl.overlaySurface.release(); } catch (Throwable t2) { }
            impl.overlaySurface = null;
        }
        impl.inputSize = null;
        impl.orientationInfo = null;
        impl.overlayRenderer = null;
        impl.inputWidth = 0;
        impl.inputHeight = 0;
        impl.outputWidth = 0;
        impl.outputHeight = 0;
        // Cleared under the listeners' own monitor, matching other code that locks on the list.
        synchronized(impl.listeners) { impl.listeners.clear();
        }
        // quitSafely lets messages already due run before the overlay looper stops.
        try { impl.overlayThread.quitSafely(); } catch (Throwable t4) { }
        impl.describe();
    }
}

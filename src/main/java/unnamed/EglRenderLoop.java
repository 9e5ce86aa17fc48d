/*
 * Runs on a render thread and owns one EglCore for a surface view. It registers that core with the
 * view only if the view still names this loop as its eglThread. It then initializes EGL on the
 * surface, configures the renderer and loops. Each pass calls onSurfaceCreated once, applies any
 * pending size, draws and swaps buffers. exitRequested is rechecked between steps. On exit it
 * releases EGL and clears only those view references that still point at this loop.
 */
package unnamed;

import android.util.Log;
import android.view.Surface;

import com.selvitro.BVRUltimate.surface.EglSurfaceView;

/**
 * Render loop for an EglSurfaceView.
 * Depending on the view's render mode it either waits for a frame signal or renders at a
 * fixed rate derived from maxFps (30 when unset, at most 240).
 */
public final class EglRenderLoop implements Runnable {
    public final EglSurfaceView surfaceView;
    public final Surface surface;
    public final int maxFps;
    public final long startTimeNanos;
    /**
     * Lock that waitForSignal waits on. A thread that sets renderRequested must notify on this
     * lock to wake the loop.
     */
    public final Object lock = new Object();
    /**
     * Starts true, so the first wait returns without blocking.
     */
    public volatile boolean renderRequested = true;
    public volatile boolean exitRequested;
    public final EglCore eglCore = new EglCore();
    /**
     * Stays true until a pass finds a renderer, so onSurfaceCreated runs on the first pass that
     * has one.
     */
    public volatile boolean needsSetup = true;

    /** Surface size, applied to the renderer on this thread when sizeChanged is set. */
    public volatile int width;

    public volatile int height;
    public volatile boolean sizeChanged;

    public EglRenderLoop(EglSurfaceView surfaceView, Surface surface, int maxFps, long startTimeNanos) {
        this.surfaceView = surfaceView;
        this.surface = surface;
        this.maxFps = maxFps;
        this.startTimeNanos = startTimeNanos;
    }

    public final void waitForSignal() {
        synchronized (this.lock) {
            // The loop guards against spurious wakeups. An interrupt is ignored unless exit has
            // been requested.
            while (!this.exitRequested && !this.renderRequested) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    if (this.exitRequested) {
                        return;
                    }
                }
            }
            // Clearing the flag folds several requests made before the wakeup into one frame.
            this.renderRequested = false;
        }
    }

    @Override  // java.lang.Runnable
    public final void run() {
        synchronized (this.surfaceView.lock) {
            // A loop the view has already replaced, or one told to exit, returns without touching
            // EGL.
            if (this.surfaceView.eglThread != this || this.exitRequested) {
                return;
            }
            this.surfaceView.eglCore = this.eglCore;
        }
        boolean hdr = EglCore.isHdr(this.startTimeNanos);
        try {
            boolean initialized = this.eglCore.initialize(this.surface, null, 0L);
            if (!initialized) {
                Log.e("BVRUltimateTAG", "EglSurfaceView: SDR preview EGL initialization failed");
                return;
            }
            if (this.exitRequested) {
                return;
            }
            SurfaceRender render = this.surfaceView.surfaceRender;
            if (render != null) {
                render.configure(hdr, false, false);
            }
            // For example, maxFps 0 gives 30 and round(33.3) = 33 ms, maxFps 60 gives 17 ms, and
            // maxFps 500 is capped to 240, giving 4 ms.
            int fps = Math.min(this.maxFps > 0 ? this.maxFps : 30, 240);
            long frameIntervalMs = Math.max(1L, Math.round(1000.0 / Math.max(1, fps)));
            boolean firstPass = true;
            while (!this.exitRequested) {
                // Render mode 0 draws on request; any other mode sleeps for the frame interval.
                // The first pass draws at once in both cases.
                if (!firstPass && this.surfaceView.renderMode == 0) {
                    waitForSignal();
                } else if (!firstPass && frameIntervalMs > 0) {
                    try {
                        // An interrupt only cuts this sleep short; exit is checked right after.
                        Thread.sleep(frameIntervalMs);
                    } catch (InterruptedException e) {
                    }
                }
                if (this.exitRequested) {
                    break;
                }
                // The renderer is read fresh each pass, so one set later takes effect. With none
                // set, the loop keeps pacing without drawing.
                SurfaceRender frameRender = this.surfaceView.surfaceRender;
                if (frameRender != null) {
                    if (this.needsSetup) {
                        frameRender.onSurfaceCreated();
                        this.needsSetup = false;
                    }
                    if (this.exitRequested) {
                        break;
                    }
                    if (this.sizeChanged) {
                        int newWidth = this.width;
                        int newHeight = this.height;
                        // A zero or negative size is dropped, but the flag is still cleared.
                        if (newWidth > 0 && newHeight > 0) {
                            frameRender.onSurfaceChanged(newWidth, newHeight);
                        }
                        this.sizeChanged = false;
                    }
                    if (this.exitRequested) {
                        break;
                    }
                    frameRender.onDrawFrame();
                    if (this.exitRequested) {
                        break;
                    }
                    // A failed swap ends the loop, and cleanup follows in finally.
                    if (!this.eglCore.swapBuffers()) {
                        Log.e("BVRUltimateTAG", "EglSurfaceView: eglSwapBuffers failed; stopping render thread");
                        break;
                    }
                }
                firstPass = false;
            }
        } catch (Throwable th) {
            Log.e("BVRUltimateTAG", "EglSurfaceView: EGL thread exception", th);
        } finally {
            try {
                // Runs even when initialization failed or an exception escaped the loop.
                this.eglCore.release();
            } catch (Throwable releaseError) {
                Log.e("BVRUltimateTAG", "EglSurfaceView: EGL release failed", releaseError);
            }
            synchronized (this.surfaceView.lock) {
                // Each reference is cleared only if it still points at this loop, so a newer
                // loop's registrations survive.
                if (this.surfaceView.eglCore == this.eglCore) {
                    this.surfaceView.eglCore = null;
                }
                if (this.surfaceView.renderThread == Thread.currentThread()) {
                    this.surfaceView.renderThread = null;
                }
                if (this.surfaceView.eglThread == this) {
                    this.surfaceView.eglThread = null;
                }
            }
        }
    }
}

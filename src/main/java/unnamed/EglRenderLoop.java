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
    public final Object lock = new Object();
    /**
     * Starts set, so the first waitForSignal call returns without blocking.
     */
    public volatile boolean renderRequested = true;
    public volatile boolean exitRequested;
    public final EglCore eglCore = new EglCore();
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

    /**
     * Blocks until a frame is signaled or the thread is released, then consumes the signal. An
     * interrupt ends the wait only once released.
     */
    public final void waitForSignal() {
        synchronized (this.lock) {
            while (!this.exitRequested && !this.renderRequested) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    if (this.exitRequested) {
                        return;
                    }
                }
            }
            this.renderRequested = false;
        }
    }

    @Override  // java.lang.Runnable
    public final void run() {
        synchronized (this.surfaceView.lock) {
            // Only the task the view currently owns may run; a replaced or released task exits
            // before touching EGL.
            if (this.surfaceView.eglThread != this || this.exitRequested) {
                return;
            }
            this.surfaceView.eglCore = this.eglCore;
        }
        boolean z = EglCore.isHdr(this.startTimeNanos);
        try {
            // On EGL failure this logs and returns, and the finally block still releases EGL and
            // clears the view's references.
            boolean zC = this.eglCore.initialize(this.surface, null, 0L);
            if (!zC) {
                String str = "EglSurfaceView: SDR preview EGL initialization failed";
                Log.e("BVRUltimateTAG", str);
                return;
            }
            if (this.exitRequested) {
                return;
            }
            SurfaceRender fq = this.surfaceView.surfaceRender;
            if (fq != null) {
                fq.configure(z, false, false);
            }
            // Frame interval: fps is 30 when unset and capped at 240. For example, 60 fps gives
            // round(1000/60) = 17 ms, and 240 gives 4 ms.
            int iMin = Math.min(this.maxFps > 0 ? this.maxFps : 30, 240);
            long jMax = Math.max(1L, Math.round(1000.0 / Math.max(1, iMin)));
            // The first pass draws at once, without waiting or sleeping.
            boolean z2 = true;
            while (!this.exitRequested) {
                // Render mode 0 draws only when signaled; any other mode draws at the fixed
                // interval.
                if (!z2 && this.surfaceView.renderMode == 0) {
                    waitForSignal();
                } else if (!z2 && jMax > 0) {
                    try {
                        // An interrupt cuts the sleep short, and the frame is then drawn early.
                        Thread.sleep(jMax);
                    } catch (InterruptedException e) {
                    }
                }
                if (this.exitRequested) {
                    break;
                }
                SurfaceRender fq2 = this.surfaceView.surfaceRender;
                // With no renderer nothing is drawn or swapped, but the loop keeps running.
                if (fq2 != null) {
                    if (this.needsSetup) {
                        fq2.onSurfaceCreated();
                        this.needsSetup = false;
                    }
                    if (this.exitRequested) {
                        break;
                    }
                    // Size changes are applied on this thread. Non-positive sizes are dropped, but
                    // they still clear the flag.
                    if (this.sizeChanged) {
                        int i = this.width;
                        int i2 = this.height;
                        if (i > 0 && i2 > 0) {
                            fq2.onSurfaceChanged(i, i2);
                        }
                        this.sizeChanged = false;
                    }
                    if (this.exitRequested) {
                        break;
                    }
                    fq2.onDrawFrame();
                    if (this.exitRequested) {
                        break;
                    }
                    // A failed buffer swap ends the loop.
                    if (!this.eglCore.swapBuffers()) {
                        String str2 = "EglSurfaceView: eglSwapBuffers failed; stopping render thread";
                        Log.e("BVRUltimateTAG", str2);
                        break;
                    }
                }
                z2 = false;
            }
        } catch (Throwable th) {
            String str3 = "EglSurfaceView: EGL thread exception";
            Log.e("BVRUltimateTAG", str3, th);
        } finally {
            try {
                this.eglCore.release();
            } catch (Throwable th3) {
                String str4 = "EglSurfaceView: EGL release failed";
                Log.e("BVRUltimateTAG", str4, th3);
            }
            // Clears only the view fields that still point at this task, so a newer render task
            // stays attached.
            synchronized (this.surfaceView.lock) {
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

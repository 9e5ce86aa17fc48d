/*
 * Renders one snapshot of the owner's state while holding the owner's render semaphore. When both
 * the static POST_INVALIDATE flag and the owner's invalidateEnabled flag are set, it then posts
 * the owner's invalidate task to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Semaphore;

public final class FrameUpdateRunnable implements Runnable {
    public final DrawContext owner;


    public FrameUpdateRunnable(DrawContext drawContext) {
        this.owner = drawContext;
    }

    @Override
    public final void run() {
        DrawContext owner = this.owner;
        Semaphore semaphore = owner.renderLock;
        Renderer renderer = owner.renderer;
        // With no renderer, run returns before touching the semaphore.
        if (renderer == null) {
            return;
        }
        // Tracks whether the permit was actually taken, so finally releases only a permit this run
        // holds; an interrupt during acquire skips the release.
        boolean acquired = false;
        try {
            semaphore.acquire();
            acquired = true;
            renderer.render(owner.state.snapshot());
            if (DrawContext.POST_INVALIDATE && owner.invalidateEnabled) {
                Handler handler = owner.mainHandler;
                // The first post creates the main-looper handler and the InvalidateDrawableTask
                // together and caches both on the owner, so later frames reuse them.
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    owner.mainHandler = handler;
                    owner.invalidateTask = new InvalidateDrawableTask(owner);
                }
                handler.post(owner.invalidateTask);
            }
        } catch (InterruptedException unused) {
            // Restores the interrupt flag, which catching InterruptedException clears.
            Thread.currentThread().interrupt();
        } finally {
            if (acquired) {
                semaphore.release();
            }
        }
    }
}

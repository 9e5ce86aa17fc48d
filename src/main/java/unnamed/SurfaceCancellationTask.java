/*
 * Main-thread task that cancels a surface update. It sets the shared cancelled flag, then detaches
 * the listener from both the holder's state listeners and its pending updates.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SurfaceCancellationTask implements Runnable {
    public final AtomicBoolean cancelled;
    public final SurfaceRequestHolder holder;
    public final SurfaceUpdateListener listener;

    public SurfaceCancellationTask(AtomicBoolean cancelledFlag, SurfaceRequestHolder holder, SurfaceUpdateListener listener) {
        this.cancelled = cancelledFlag;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Calling this off the main thread fails the state check.
        Preconditions7.checkState("Surface update cancellation should only occur on main thread.", ThreadChecks.isMainThread());
        // The AtomicBoolean is shared with whoever created this task, so they can observe the
        // cancellation.
        this.cancelled.set(true);
        SurfaceRequestHolder holder = this.holder;
        holder.state.listeners.remove(this.listener);
        holder.pendingUpdates.remove(this.listener);
    }
}

/*
 * Runs the holder's task and then clears its shared started flag in finally, so the flag is reset
 * whether the task returns or throws.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ResetFlagRunnable implements Runnable {
    public final GarbageCollectorRunner taskHolder;

    public ResetFlagRunnable(GarbageCollectorRunner taskHolder) {
        this.taskHolder = taskHolder;
    }

    @Override
    public final void run() {
        GarbageCollectorRunner holder = this.taskHolder;
        AtomicBoolean started = holder.started;
        try {
            holder.task.run();
        } finally {
            started.set(false);
        }

    }
}

/*
 * Holds Deferred tasks and a count of those not yet completed, which starts at the array's length,
 * or zero for an empty array.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlinx.coroutines.Deferred;

public final class CompletionCounter {
    public final Deferred[] tasks;
    private volatile int notCompletedCount$volatile;

    /**
     * The updater finds the volatile field by its name string, so renaming the field breaks class
     * initialization.
     */
    public static final AtomicIntegerFieldUpdater notCompletedCountUpdater =
            AtomicIntegerFieldUpdater.newUpdater(CompletionCounter.class, "notCompletedCount$volatile");

    public CompletionCounter(Deferred[] tasks) {
        this.tasks = tasks;
        this.notCompletedCount$volatile = tasks.length;
    }
}

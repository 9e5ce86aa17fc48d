/*
 * Callback that runs when one input future of a FutureCollector finishes. It stores that future's
 * value in the collector's shared values list at its own index and counts down the collector's
 * remaining counter. When the count reaches zero, a copy of the list becomes the collector's
 * result. With allMustSucceed set, a cancelled input cancels the collector and a failed input
 * fails it, while an Error fails it in every mode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public final class FutureCombinerTask implements Runnable {
    public final FutureCollector owner;
    public final int index;
    public final ListenableFuture2 future;

    public FutureCombinerTask(FutureCollector owner, int index, ListenableFuture2 future) {
        this.owner = owner;
        this.index = index;
        this.future = future;
    }

    @Override
    public final void run() {
        int i = this.index;
        ListenableFuture2 input = this.future;
        FutureCollector owner = this.owner;
        boolean allMustSucceed = owner.allMustSucceed;
        AtomicInteger remaining = owner.remaining;
        ArrayList values = owner.values;
        // If the collector is already done or its values list is gone, nothing is stored and the
        // counter is left alone; the check expects this only when allMustSucceed is set.
        if (owner.isDone() || values == null) {
            Preconditions7.checkState("Future was done before all dependencies completed", allMustSucceed);
            return;
        }
        try {
            Preconditions7.checkState("Tried to set value from future which is not done", input.isDone());
            // set replaces an existing slot, so the list must already be larger than index; for
            // example, with three inputs, index 2 writes the last of three slots.
            values.set(i, FutureValues.getDoneValue(input));
        } catch (CancellationException e) {
            if (allMustSucceed) {
                owner.cancel(false);
            }
        } catch (ExecutionException e) {
            if (allMustSucceed) {
                // Unwraps the ExecutionException so the combined result carries the input's own
                // failure.
                owner.result.setException(e.getCause());
            }
        } catch (RuntimeException e) {
            if (allMustSucceed) {
                owner.result.setException(e);
            }
        } catch (Error e) {
            // Errors ignore allMustSucceed and always fail the combined result.
            owner.result.setException(e);
        } finally {
            // Every finished input counts down once; the last one publishes the collected values.
            int left = remaining.decrementAndGet();
            Preconditions7.checkState("Less than 0 remaining futures", left >= 0);
            if (left == 0) {
                ArrayList latestValues = owner.values;
                if (latestValues != null) {
                    // Publishes a copy, so later writes to the shared list cannot change the
                    // delivered result.
                    owner.result.set(new ArrayList(latestValues));
                } else {
                    // A cleared values list is expected only once the collector is already done.
                    Preconditions7.checkState(null, owner.isDone());
                }
            }
        }
    }
}

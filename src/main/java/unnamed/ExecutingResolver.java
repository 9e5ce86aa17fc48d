/*
 * Starts an asynchronous resolution by tying a new cancellation flag to the completer and handing
 * a task that carries the flag, the completer and the value factory to the executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExecutingResolver implements AsyncAction {
    public final Executor executor;
    public final ValueFactory supplier;

    public ExecutingResolver(Executor executor, ValueFactory supplier) {
        this.executor = executor;
        this.supplier = supplier;
    }

    @Override
    public final Object attachCompleter(CompletionState completer) {
        AtomicBoolean cancelled = new AtomicBoolean(false);
        // The listener is registered before the task is submitted, so both already hold the same
        // flag when the task starts.
        completer.addListener(new CancelListener2(cancelled), DirectExecutor.INSTANCE);
        this.executor.execute(new ResolveTask(cancelled, completer, this.supplier));
        return UnitObject.INSTANCE;
    }
}

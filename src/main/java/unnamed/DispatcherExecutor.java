/*
 * Adapts a coroutine dispatcher to the Executor interface and uses the dispatcher's string form as
 * its own.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DispatcherExecutor implements Executor {
    public final wl3 dispatcher;


    @Override
    public final void execute(Runnable runnable) {
        wl3 coroutineDispatcher = dispatcher;
        EmptyContext context = EmptyContext.INSTANCE;
        // With the empty context, a task goes through the dispatcher only when the dispatcher asks
        // for dispatch; otherwise it runs at once on the calling thread.
        if (DispatchHelper.isDispatchNeeded(coroutineDispatcher, context)) {
            DispatchHelper.dispatchSafely(coroutineDispatcher, context, runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public final String toString() {
        return dispatcher.toString();
    }

    public DispatcherExecutor(wl3 coroutineDispatcher) {
        this.dispatcher = coroutineDispatcher;
    }
}

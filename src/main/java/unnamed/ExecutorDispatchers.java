/*
 * Turns an Executor into a coroutine dispatcher, reusing one that the executor already carries.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class ExecutorDispatchers {
    public static final CoroutineScope asDispatcher(Executor executor) {
        DispatcherExecutor dispatcherExecutor;
        CoroutineScope coroutineScope;
        if (executor instanceof DispatcherExecutor) {
            dispatcherExecutor = (DispatcherExecutor) executor;
        } else {
            dispatcherExecutor = null;
        }
        // A DispatcherExecutor with a non-null dispatcher returns that same object, while any
        // other executor gets a new adapter on every call.
        if (dispatcherExecutor != null && (coroutineScope = dispatcherExecutor.dispatcher) != null) {
            return coroutineScope;
        }
        return new ExecutorDispatcherAdapter(executor);
    }
}

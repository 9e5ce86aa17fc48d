/*
 * Runnable that hands a CallbackTask to a supplied Executor, unless the owner's session state has
 * code 8, in which case it does nothing.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ExecutorTask2 implements Runnable {
    public final SessionHandle owner;
    public final Executor executor;
    public final CallbackTask callback;

    public ExecutorTask2(SessionHandle owner, Executor executor, CallbackTask callback) {
        this.owner = owner;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Executor executor = this.executor;
        CallbackTask callback = this.callback;
        SessionState state = this.owner.sessionState;
        if (state.stateCode == 8) {
            return;
        }

        try {
            // A rejected submission is logged as a warning under the state's tag instead of
            // propagating to whoever runs this task.
            executor.execute(callback::invoke);
        } catch (RejectedExecutionException e) {
            LogUtil.warn(state.logTag, "Unable to post to the supplied executor.", e);
        }

    }
}

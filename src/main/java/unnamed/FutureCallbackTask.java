/*
 * Runnable that reads the result held by a NullSafeTask and hands it to the listener's onSuccess.
 * An execution or interruption failure goes to onError instead.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class FutureCallbackTask implements Runnable {
    public final NullSafeTask future;
    public final EventListener callback;

    public FutureCallbackTask(NullSafeTask worker, EventListener callback) {
        this.future = worker;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // Dead throws keep the checked catch clause below valid.
            if (false) {
                throw (ExecutionException) null;
            }
            if (false) {
                throw (InterruptedException) null;
            }

            // The result field is read directly, so run does not wait for the task here.
            Object result = this.future.result.value;
            this.callback.onSuccess(result);

        } catch (ExecutionException | InterruptedException e) {

            this.callback.onError(e);

        }
    }
}

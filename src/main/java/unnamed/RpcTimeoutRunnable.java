/*
 * Timeout action for an RPC. It fails the pending task with IOException("TIMEOUT") and logs a
 * warning only when the task had not already completed, since trySetException returns false
 * otherwise.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public final class RpcTimeoutRunnable implements Runnable {
    public final TaskCompletionSource completionSource;

    public RpcTimeoutRunnable(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        if (completionSource.trySetException(new IOException("TIMEOUT"))) {
            Log.w("Rpc", "No response");
        }
    }
}

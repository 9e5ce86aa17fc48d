/*
 * Counts down result callbacks from a fixed number of remote activity starts and completes one
 * shared CompletionState once all have reported. It completes with a null value if every call
 * carried code 0, or with a RemoteActivityException if any carried a nonzero code.
 */
package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;

public final class ActivityStartResultReceiver extends ResultReceiver {
    public final CompletionState callback;
    public int errorCount;
    public int pending;

    public ActivityStartResultReceiver(CompletionState callback, int pending) {
        super(null);
        this.callback = callback;
        this.pending = pending;
    }

    @Override
    public final void onReceiveResult(int errno, Bundle bundle) {
        // For example, started with pending 2, the first call only counts and the second completes
        // the state.
        int i = this.pending - 1;
        this.pending = i;
        if (errno != 0) {
            this.errorCount++;
        }
        if (i > 0) {
            return;
        }
        int i2 = this.errorCount;
        CompletionState completionState = this.callback;
        if (i2 == 0) {
            completionState.set(null);
        } else {
            completionState.setException(new RemoteActivityException("There was an error while starting remote activity."));
        }
    }
}

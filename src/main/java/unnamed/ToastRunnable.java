/*
 * Runnable that shows a message as a long Toast on the host's activity, unless that activity is
 * stopped or destroyed.
 */
package unnamed;

import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final RecordingListener host;
    public final java.lang.String message;

    public ToastRunnable(RecordingListener host, java.lang.String message) {
        this.host = host;
        this.message = message;
    }

    @Override public final void run() {
        RecordingListener view = host;
        // The check happens when the task runs, not when it was created, so a stopped activity
        // gets no Toast.
        if (!view.activity.stopped && !view.activity.destroyed) {
            Toast.makeText(view.activity, message, Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * On dialog cancel, invalidates the host's in-flight work: it bumps the generation counter,
 * cancels and drops the pending task, and clears any pending result.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final LoadingDialogHost owner;

    public DialogCancelListener(LoadingDialogHost instance) {
        this.owner = instance;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ExecutorService executorService = LoadingDialogHost.EXECUTOR;
        this.owner.requestGeneration++;
        Future task = this.owner.pendingTask;
        if (task != null) {
            // Passing true interrupts the task if it is already running.
            task.cancel(true);
        }
        this.owner.pendingTask = null;
        this.owner.pendingResult = null;
    }
}

/*
 * Completion listener for a send task that reports the outcome to the service. On success it
 * passes "Success"; on failure it passes the exception's string form, or a fixed message when the
 * task has no exception.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SendResultListener implements OnCompleteListener {
    public final MainService service;

    public SendResultListener(MainService service) {
        this.service = service;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        MainService instance = MainService.instance;
        boolean successful = task.isSuccessful();
        MainService mainService = this.service;
        if (successful) {
            mainService.onSendResult("Success", true);
            return;
        }
        Exception exception = task.getException();
        mainService.onSendResult(exception != null ? exception.toString() : "Unknown send failure", false);
    }
}

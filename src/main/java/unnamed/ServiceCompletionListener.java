/*
 * Completion callback for a Void Play services Task that clears the taskPending flag of the
 * service given at construction.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ServiceCompletionListener implements OnCompleteListener<Void> {
    public final MainService mainService;

    public ServiceCompletionListener(MainService mainService) {
        this.mainService = mainService;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        MainService service = MainService.instance;
        // The task's result is never inspected, so the flag is cleared after success, failure or
        // cancellation alike.
        mainService.taskPending.set(false);
    }
}

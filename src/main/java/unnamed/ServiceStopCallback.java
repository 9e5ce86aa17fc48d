/*
 * Completion listener that clears the service's requestInProgress flag whether the task succeeded
 * or failed, so another request can begin.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ServiceStopCallback implements OnCompleteListener {
    public final MainService service;

    public ServiceStopCallback(MainService service) {
        this.service = service;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        MainService current = MainService.instance;
        this.service.requestInProgress.set(false);
    }
}

/*
 * Reports a failed Drive authorization task by passing the exception, with a message prefix, to
 * the error logger together with the service given to the constructor.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnFailureListener;

public final class DriveAuthFailureListener implements OnFailureListener {
    public final MainService service;

    public DriveAuthFailureListener(MainService mainService) {
        this.service = mainService;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        MainService mainService = MainService.instance;
        ErrorLogger4.logError("MainService::Drive authorization failed: ", exc, this.service);
    }
}

/*
 * Task failure callback that logs the exception through ErrorLogger4 with the message "Couldn't
 * create Folder.". It passes along the MainService it was built with.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnFailureListener;

public final class FolderCreateFailureListener2 implements OnFailureListener {
    public final MainService service;

    public FolderCreateFailureListener2(MainService service) {
        this.service = service;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        ErrorLogger4.logError("Couldn't create Folder.", exc, this.service);
    }
}

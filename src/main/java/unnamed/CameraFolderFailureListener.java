/*
 * Failure listener that reports a folder-creation error through ErrorLogger6, passing the
 * exception, a fixed message and the CameraXService it was created with.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.gms.tasks.OnFailureListener;

public final class CameraFolderFailureListener implements OnFailureListener {
    public final CameraXService service;

    public CameraFolderFailureListener(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void onFailure(Exception e) {
        CameraXService instance = CameraXService.instance;
        ErrorLogger6.reportError(e, new StringBuilder("Couldn\'t create Folder."), this.service);
    }
}

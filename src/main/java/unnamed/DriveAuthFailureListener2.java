/*
 * Failure callback for a Play services task that logs the exception, prefixed as a Google Drive
 * authorization failure, through ServiceErrorLog together with the owning CameraXService.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.gms.tasks.OnFailureListener;

public final class DriveAuthFailureListener2 implements OnFailureListener
{
    public final CameraXService cameraXService;
    public DriveAuthFailureListener2(CameraXService cameraXService)
    {
        this.cameraXService = cameraXService;
    }
    @Override
    public final void onFailure(Exception exception)
    {
        ServiceErrorLog.log("MainService::Google Drive authorization failed: ", exception, this.cameraXService);
    }
}

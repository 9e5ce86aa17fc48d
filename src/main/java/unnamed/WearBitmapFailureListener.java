/*
 * On failure, writes the exception to the service log with a bitmap-send prefix and reports it as
 * a Failure status. Both messages use the exception's string form.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.gms.tasks.OnFailureListener;

public final class WearBitmapFailureListener implements OnFailureListener {
  public final CameraXService service;

  public WearBitmapFailureListener(CameraXService service) {
    this.service = service;
  }

  @Override
  public final void onFailure(Exception e) {
    CameraXService current = CameraXService.instance;
    String msg = "WearOS bitmap send failed: " + e;
    CameraXService service = this.service;
    service.writeLog(msg);
    service.reportStatus("Failure: " + e);
  }
}

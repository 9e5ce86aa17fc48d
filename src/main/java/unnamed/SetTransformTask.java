/*
 * Sets the matrix on service.cameraView when run; any Exception is caught and its toString logged
 * through ScreenRecordService.logError, so it never leaves run.
 */
package unnamed;

import android.graphics.Matrix;

import com.selvitro.recorderengine.ScreenRecordService;

/** Applies a transform matrix to the service's preview, logging any failure. */
public final class SetTransformTask implements Runnable {
  public final ScreenRecordService service;
  public final Matrix transform;
  public SetTransformTask(ScreenRecordService service, Matrix transform) { this.service = service; this.transform = transform; }
  @Override public void run() {
    ScreenRecordService service = this.service;
    try { service.cameraView.setTransform(this.transform); } catch (Exception recordException) { ScreenRecordService.logError(recordException.toString()); }
  }
}

/*
 * Completion listener that frees a bitmap once a task finishes, whatever its outcome, then clears
 * the service's busy flag so it can take more work.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class BitmapRecycleListener implements OnCompleteListener {
  public final CameraXService service;
  public final Bitmap bitmap;

  public BitmapRecycleListener(CameraXService service, Bitmap bitmap) {
    this.service = service;
    this.bitmap = bitmap;
  }

  @Override
  public final void onComplete(Task task) {
    CameraXService service = CameraXService.instance;
    Bitmap bitmap = this.bitmap;

    // The check avoids recycling a bitmap twice, and the busy flag is cleared only after the
    // bitmap is freed.
    if (!bitmap.isRecycled()) bitmap.recycle();
    this.service.isBusy.set(false);
  }
}

/*
 * Receives the result of a GL snapshot. A successful bitmap is logged and then saved off the
 * calling thread together with the ContentValues and path captured at construction. A failure is
 * logged with its full stack trace and reported to the user through the service.
 */
package unnamed;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.concurrent.Executors;

public final class SnapshotCallback3 implements SnapshotCallback2 {
  public final CameraXService service;

  public final ContentValues values;

  public final String path;

  public SnapshotCallback3(
          CameraXService service,
          ContentValues values,
          String path) {
    this.service = service;
    this.values = values;
    this.path = path;
  }

  @Override
  public final void onSnapshot(Bitmap bitmap) {
    this.service.logDebug("SNAP_GL_READY:" + bitmap.getWidth() + "" + bitmap.getHeight());
    // Creates a new single-thread executor for every snapshot, so saves from separate snapshots
    // may run concurrently; the executor is never shut down here.
    Executors.newSingleThreadExecutor().execute(new SaveSnapshotTask(this.service, bitmap, values, path));
  }

  @Override
  public final void onError(Throwable error) {
    // Logs the full stack trace, but shows the user only a short fixed message.
    this.service.logError("GL snapshot failed: " + Log.getStackTraceString(error));
    this.service.showError("GL snapshot error");
  }
}

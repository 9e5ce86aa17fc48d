/*
 * Callback for initialising a downloaded model. On success it logs and posts a follow-up runnable
 * to the handler. On failure it clears the service's download state, removes the downloaded file
 * and posts a failure runnable. Both runnables run on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.io.File;

public final class ModelDownloadController implements InitCallback {

  public final ModelDownloader owner;
  public final String tag;
  public final Handler handler;
  public final File file;

  public ModelDownloadController(ModelDownloader owner, String tag, Handler handler, File file) {
    this.owner = owner;
    this.tag = tag;
    this.handler = handler;
    this.file = file;
  }

  @Override
  public final void onSuccess() {
    CameraXService cameraService = owner.service;
    cameraService.log("downloadInternal::init success " + tag);
    handler.post(new ModelDownloadedRunnable(this));
  }

  @Override
  public final void onFailure(Throwable exc) {
    CameraXService cameraService = owner.service;
    cameraService.log("downloadInternal::init failed after download " + Log.getStackTraceString(exc));
    // Clears the downloading flag and the stored model, so the service no longer holds the failed
    // download.
    cameraService.isDownloading.set(false);
    cameraService.downloadedModel = null;
    File file = this.file;
    // A failed delete is only logged; the failure runnable is posted either way.
    if (file.exists() && !file.delete()) {
      cameraService.log("downloadInternal::failed to delete bad downloaded file " + file.getAbsolutePath());
    }
    handler.post(new ModelDownloadFailedRunnable(this));
  }
}

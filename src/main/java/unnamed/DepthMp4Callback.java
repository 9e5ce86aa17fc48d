/*
 * Checks a finished depth MP4 before further work. A file under 100 KiB or with an invalid header
 * is deleted and the capture is finished. Otherwise a DepthMp4Task carrying the payload, file and
 * label is posted to the service handler. A failure is logged and also finishes the capture.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.io.File;

public final class DepthMp4Callback {
  public final String label;
  public final MainService service;
  public final byte[] payload;

  public DepthMp4Callback(MainService service, byte[] payload, String label) {
    this.service = service;this.payload = payload;
    this.label = label;
  }

  public void onFileReady(File mp4) {
    mp4.length();
    // 100 * 1024 is 102400 bytes.
    if (mp4.length() < 100L * 1024L) {
      service.log("MP4 too small");
      MainService.deleteFile(mp4);
      service.finishDepthCapture();
      return;
    }
    if (!MainService.isValidMp4(mp4)) {
      service.log("MP4 header invalid");
      MainService.deleteFile(mp4);
      service.finishDepthCapture();
      return;
    }
    Runnable task = new DepthMp4Task(
            service, payload, mp4, label);
    service.handler.post(
            task);
  }

  public void onFailure(String reason) {
    String text = "Depth MP4 failed: ".concat(reason);
    service.log(text);
    service.finishDepthCapture();
  }
}

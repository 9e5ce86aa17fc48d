/*
 * Runs removePreviewOnGui on a MainService and passes any Throwable to ErrorLogger5 with a message
 * prefix, so the error does not escape run.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class RemovePreviewTask implements Runnable {
  public final MainService service;

  public RemovePreviewTask(MainService service) {
    this.service = service;
  }

  @Override
  public void run() {
    MainService host = this.service;
    try {
      host.removePreviewOnGui();
    } catch (Throwable error) {
      ErrorLogger5.logError("RemovePreviewOnGUI error: ", error, host);
    }
  }
}

/*
 * Runnable that dismisses the dialog held by the given ScreenRecordService, so the dismissal can
 * be posted to a handler or executor.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class DismissDialogRunnable implements Runnable {
   public final ScreenRecordService service;

   public DismissDialogRunnable(ScreenRecordService service) {
      this.service = service;
   }

   @Override
   public final void run() {
      ScreenRecordService service = this.service;
      service.dialog.dismiss();
   }
}

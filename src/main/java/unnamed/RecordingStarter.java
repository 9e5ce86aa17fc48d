/*
 * Runnable that starts recording on the given ScreenRecordService, so the start can be scheduled
 * on a handler or executor.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class RecordingStarter implements Runnable {
   public final ScreenRecordService service;

   public RecordingStarter(ScreenRecordService service) {
      this.service = service;
   }

   @Override
   public final void run() {
      ScreenRecordService service = this.service;
      service.startRecording();
   }
}

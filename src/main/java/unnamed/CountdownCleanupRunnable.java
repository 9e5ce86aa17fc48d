/*
 * Cleans up after the recording countdown. It runs a RecordingStarter step labelled for removing
 * the countdown. If an audio picker dialog is open, it also dismisses that dialog and resets the
 * service's picker state. Both steps run through runSafely under a label.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class CountdownCleanupRunnable implements Runnable {
    public final ScreenRecordService service;

    public CountdownCleanupRunnable(ScreenRecordService screenRecordService) {
        this.service = screenRecordService;
    }

    public final void run() {
        ScreenRecordService screenRecordService = this.service;
        ScreenRecordService.runSafely("remove countdown", new RecordingStarter(screenRecordService));
        if (screenRecordService.dialog != null) {
            ScreenRecordService.runSafely("dismiss audio picker", new DismissDialogRunnable(screenRecordService));
            // The reference and flag are cleared right after the dismissal is handed off, so later
            // runs skip this block.
            screenRecordService.dialog = null;
            screenRecordService.audioPickerShowing = false;
        }
    }
}

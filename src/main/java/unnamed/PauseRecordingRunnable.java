/*
 * Pauses the service's screen recorder, marks the service paused, updates the overlay buttons, and
 * notifies the start intent's "listener" ResultReceiver. The notification is an "onPause" bundle
 * sent with result code -1. Nothing happens when no recorder exists. Any Throwable is logged, and
 * the steps after it are skipped.
 */
package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.selvitro.recorderengine.ScreenRecordService;

public final class PauseRecordingRunnable implements Runnable {
    public final ScreenRecordService service;
    public PauseRecordingRunnable(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        ScreenRecordService service = this.service;
        boolean running = ScreenRecordService.isRunning;
        ScreenCaptureEngine recorder = service.recorder;
        if (recorder == null)
            return;
        try {
            recorder.pause();
            // The flag is set only after pause returns, so a pause that throws leaves it
            // unchanged.
            service.paused = true;
            if (service.overlay != null)
                service.overlay.updateButtons(true, true);
            ResultReceiver receiver = (ResultReceiver)service.startIntent.getParcelableExtra("listener");
            // A start intent without a "listener" extra just skips the notification.
            if (receiver != null) {
                Bundle bundle = new Bundle();
                bundle.putString("onPause", "Paused");
                receiver.send(-1, bundle);
            }
        } catch (Throwable th) {
            Log.e("ScreenRecordService", "pauseRecording failed", th);
        }
    }
}

package unnamed;

import android.os.ParcelFileDescriptor;

import com.selvitro.recorderengine.ScreenRecordService;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * What a ScreenCaptureEngine reports to the service that started it. An error while starting only
 * marks nativeErrorSeen and keeps its text for ScreenRecordStarter, which reports the failed start;
 * an error during a recording is sent to the listener and the recording is finished.
 */
public final class RecorderCallback {
    public final ScreenRecordService owner;
    public final ParcelFileDescriptor output;
    public final AtomicBoolean nativeErrorSeen;
    public final AtomicReference<String> errorText;

    public RecorderCallback(ScreenRecordService owner, ParcelFileDescriptor output, AtomicBoolean nativeErrorSeen, AtomicReference<String> errorText) {
        this.owner = owner;
        this.output = output;
        this.nativeErrorSeen = nativeErrorSeen;
        this.errorText = errorText;
    }

    public final void onError(String message) {
        ScreenRecordService.logError("StrictAV ERROR: " + message);
        this.nativeErrorSeen.set(true);
        this.errorText.set(message);
        ScreenRecordService service = this.owner;
        if (service.recordingState == 30) {
            service.sendErrorToReceiver(message);
            service.mainHandler.post(new StopRecordingTask(service));
        }
    }

    public final void onError(String message, Throwable cause) {
        onError(message + ": " + cause);
    }

    /** The MP4 is finished (or given up); the service publishes it on the main thread. */
    public final void onStopped() {
        this.owner.mainHandler.post(new ScreenRecordRunnable(this.owner));
    }
}

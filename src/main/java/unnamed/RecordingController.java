package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.recorderengine.ScreenRecordService;

public final class RecordingController {
    public final ScreenRecordService service;

    public RecordingController(ScreenRecordService service) {
        this.service = service;
    }

    /**
     * Acts only in state 30, and does nothing when no recorder exists. Exceptions are logged and
     * swallowed.
     */
    public final void toggleRecordingPause() {
        ScreenRecordService service = this.service;
        boolean active = ScreenRecordService.isRunning;
        try {
            if (service.recordingState != 30) {
                service.notifyStatus("Not recording");
                return;
            }
            if (service.recorder != null) {
                boolean wasPaused = service.recorder.isPaused;
                ScreenCaptureEngine recorder = service.recorder;
                // Resuming sends no status message. Pausing does.
                if (wasPaused) {
                    recorder.resume();
                    service.paused = false;
                    RecordingServiceOverlay recordingServiceOverlay = service.overlay;
                    if (recordingServiceOverlay != null) {
                        recordingServiceOverlay.updateButtons(true, false);
                        return;
                    }
                    return;
                }
                recorder.pause();
                RecordingServiceOverlay recordingServiceOverlay2 = service.overlay;
                if (recordingServiceOverlay2 != null) {
                    recordingServiceOverlay2.updateButtons(true, true);
                }
                service.notifyStatus("pause");
                service.paused = true;
            }
        } catch (Exception e) {
            Log.e("ScreenRecordService", e.toString());
        }
    }

    public final void startRecordingFlow() {
        ScreenRecordService service = this.service;
        boolean active = ScreenRecordService.isRunning;
        // Does nothing unless recording is allowed, the service is not busy, and the state is
        // neither 170 nor 20.
        if (service.canRecord() && !service.busy && service.recordingState != 170 && service.recordingState != 20
                && (service.recordingState != 20 || SystemClock.elapsedRealtime() - service.stateChangedAt >= 5000)) {
            if (service.recordingState != 30) {
                SharedPreferences sharedPreferences = service.getSharedPreferences(PreferencesHelper.getPreferencesName(service), 0);
                // With the picker skipped, the stored audio mode is used, defaulting to
                // "INTERNAL".
                if (sharedPreferences.getBoolean("screen_record_skip_audio_picker", false)) {
                    service.audioMode = AudioSourceType.fromString(sharedPreferences.getString("screen_record_audio_mode", "INTERNAL"));
                    service.startRecording();
                    return;
                }
                service.showAudioPicker();
                return;
            }
            // State 30 means recording, so this path stops. The posted task runs later, after
            // stopRecording.
            service.post(new StopRequestTask(service));
            service.stopRecording();
            service.paused = false;
            RecordingServiceOverlay recordingServiceOverlay = service.overlay;
            if (recordingServiceOverlay != null) {
                recordingServiceOverlay.updateButtons(false, false);
                service.overlay.refresh();
            }
            // The overlay is updated before the recording state is reset.
            service.resetRecordingState();
        }
    }
}

/*
 * Button handlers for the screen-recording service: togglePause switches the recorder between
 * paused and running, and startRecording either begins a new capture or stops the running one.
 * Both read and write the service's state fields directly, keeping its paused flag and overlay
 * buttons in step with the recorder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ScreenRecordControl {
    public final ScreenRecordService service;

    public ScreenRecordControl(ScreenRecordService service) {
        this.service = service;
    }

    public final void togglePause() {
        ScreenRecordService service = this.service;
        try {
            // State 30 means a recording is in progress.
            if (service.recordingState == 30) {
                // With no recorder, nothing changes and no toast is shown.
                if (service.recorder != null) {
                    boolean wasPaused = service.recorder.isPaused;
                    ScreenCaptureEngine recorder = service.recorder;
                    if (!wasPaused) {
                        recorder.pause();
                        if (service.overlay != null) {
                            service.overlay.updateButtons(true, true);
                        }
                        service.showToast("pause");
                        service.paused = true;
                        return;
                    }
                    recorder.resume();
                    service.paused = false;
                    if (service.overlay != null) {
                        service.overlay.updateButtons(true, false);
                    }
                }
                return;
            }
            service.showToast("Not recording");
        } catch (Exception e) {
            Log.e("ScreenRecordService", e.toString());
        }
    }

    public final void startRecording() {
        ScreenRecordService service = this.service;
        // Does nothing when the service is not ready, is busy, or is in state 170 or 20.
        if (service.isServiceReady() && !service.busy && service.recordingState != 170
                && service.recordingState != 20) {
            // State 25 means a capture permission request is still pending.
            if (service.recordingState == 25) {
                // A second tap within 5000 ms of the permission request is ignored; later taps
                // reset the request and continue.
                if (SystemClock.elapsedRealtime() - service.permissionRequestTime < 5000L) {
                    return;
                }
                Log.w("ScreenRecordService", "CAPTURE_REQUEST: user retrying pending permission request");
                service.resetPermissionRequest();
            }
            if (service.recordingState != 30) {
                SharedPreferences sharedPreferences =
                        service.getSharedPreferences(PreferencesHelper.getPreferencesName(service), Context.MODE_PRIVATE);
                // With the picker skipped, audio settings come from preferences, defaulting to
                // mode "INTERNAL" and both levels to 100, and capture starts immediately.
                if (sharedPreferences.getBoolean("screen_record_skip_audio_picker", false)) {
                    service.audioMode = AudioSourceType.fromString(
                            sharedPreferences.getString("screen_record_audio_mode", "INTERNAL"));
                    // Audio is turned off only when the parsed mode is 4.
                    service.audioEnabled = service.audioMode != 4;
                    service.micLevel = sharedPreferences.getInt("screen_record_mic_level", 100);
                    service.internalLevel = sharedPreferences.getInt("screen_record_internal_level", 100);
                    service.startCapture();
                    return;
                }
                service.showAudioPicker();
                return;
            }
            // Reaching here means state 30, so the same button stops the recording and resets the
            // overlay and the notification.
            service.submit(new StopRequestTask(service));
            service.stopRecording();
            service.paused = false;
            if (service.overlay != null) {
                service.overlay.updateButtons(false, false);
                service.overlay.refresh();
            }
            service.updateNotification();
        }
    }
}

/*
 * Handles a MediaRecorder error in three stages. Errors from a recorder that is neither the
 * service's primary nor its secondary recorder are logged as stale and dropped. Errors from an
 * active recorder are logged with the recording state and audio mode, and recovery is tried. The
 * service is stopped only when recovery fails, no stop is under way and the state is 20, 30 or
 * 130; any other outcome is logged as ignored.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaRecorder;

import com.selvitro.BVRUltimate.MainService;

import java.util.Locale;

// MediaRecorder.OnErrorListener that logs errors of the active recorders,
// passes them to tryRecoverRecorder(...), and stops the service while
// recording if no recovery is possible.
public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final MainService service;

    public RecorderErrorListener(MainService service) {
        this.service = service;
    }

    @Override public final void onError(MediaRecorder recorder, int what, int extra) {
        final MainService service = this.service;
        // This is a reference comparison, so an error from a replaced recorder is only logged and
        // never tears down the current recording.
        if (recorder != service.mediaRecorder && recorder != service.secondaryMediaRecorder) {
            StringBuilder sb = new StringBuilder("IGNORING_STALE_MEDIA_RECORDER_ERROR what=");
            sb.append(what);
            sb.append(" extra=");
            sb.append(extra);
            service.logEvent(sb.toString());
            return;
        }
        int state = service.recordingState;
        Locale locale = Locale.US;
        StringBuilder stateFormat = new StringBuilder("onErrorListen ACTIVE recorder what: %d | extra: %d | state=");
        stateFormat.append(state);
        // The state is appended to the format string before formatting, so only the two %d slots
        // take what and extra; state 30, what 1 and extra -1007 give "... what: 1 | extra: -1007 |
        // state=30".
        String msg = String.format(locale, stateFormat.toString(), Integer.valueOf(what), Integer.valueOf(extra));
        service.logError(msg);

        // A null AudioManager leaves audioMode at 0 (MODE_NORMAL), so callAudioActive comes out
        // false.
        AudioManager audioManager = (AudioManager) service.getSystemService("audio");
        int audioMode = 0;
        if (audioManager != null) {
            audioMode = audioManager.getMode();
        }
        boolean callAudioActive = (audioMode == AudioManager.MODE_IN_CALL || audioMode == AudioManager.MODE_IN_COMMUNICATION);
        StringBuilder audioState = new StringBuilder("MediaRecorder ERROR: audioMode=");
        audioState.append(audioMode);
        audioState.append(" callAudioActive=");
        audioState.append(callAudioActive);
        audioState.append(" audioSource=");
        audioState.append(service.audioSource);
        audioState.append(" audioMutedPreference=");
        audioState.append(service.audioMutedPreference);
        String audioMsg = audioState.toString();
        service.logError(audioMsg);

        StringBuilder recoverMsg = new StringBuilder("MediaRecorder error what=");
        recoverMsg.append(what);
        recoverMsg.append(" extra=");
        recoverMsg.append(extra);
        recoverMsg.append(" audioMode=");
        recoverMsg.append(audioMode);
        // A true result means recovery handled the error, and nothing more is logged or stopped
        // here.
        if (service.tryRecoverRecorder(recoverMsg.toString())) {
            return;
        }

        // Both the isStopping field and the atomic stopInProgress flag must be clear, and either
        // one being set sends the error to the ignored-after-stop log.
        if (!service.isStopping) {
            boolean notStopping = !service.stopInProgress.get();
            if (notStopping) {
                // Only these three state values lead to a stop; any other state, for example 10,
                // falls through to the ignored log.
                if (service.recordingState == 30 || service.recordingState == 20 || service.recordingState == 130) {
                    service.logError("MediaRecorder error: recovery not available; stopping service");
                    service.stopRecordingService();
                    return;
                }
            }
        }

        // Reached when recovery failed and a stop is already under way or the state is outside the
        // stop set; only what is logged.
        StringBuilder ignore = new StringBuilder("IGNORING_RECORDER_ERROR_AFTER_STOP what=");
        ignore.append(what);
        service.logEvent(ignore.toString());
    }
}

package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.selvitro.BVRUltimate.MainService;

/**
 * The answer to AudioRecordFragment's microphone permission request: starts the audio-only
 * recording when granted, otherwise shows why nothing started.
 */
public final class AudioPermissionCallback implements ActivityResultCallback<Boolean> {
    public final AudioRecordFragment fragment;

    public AudioPermissionCallback(AudioRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        AudioRecordFragment fragment = this.fragment;
        if (!fragment.isAdded()) return;
        if (Boolean.TRUE.equals(granted)) {
            fragment.startAudioRecording();
        } else {
            MainService.audioError = "Microphone permission denied";
            fragment.updateStatus();
        }
    }
}

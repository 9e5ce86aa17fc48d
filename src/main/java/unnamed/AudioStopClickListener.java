package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * AudioRecordFragment's stop button: ends a running audio-only recording.
 */
public final class AudioStopClickListener implements View.OnClickListener {
    public final AudioRecordFragment fragment;

    public AudioStopClickListener(AudioRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AudioRecordFragment fragment = this.fragment;
        if (!MainService.isAudioOnlyActive() || MainService.audioOnlyStopRequested) return;
        MainService.audioOnlyStopRequested = true;
        try {
            fragment.requireContext().startService(new Intent(fragment.requireContext(), MainService.class)
                    .setAction("com.selvitro.BVRUltimate.action.AUDIO_ONLY_STOP"));
        } catch (RuntimeException e) {
            MainService.audioOnlyStopRequested = false;
            Log.e("BVRUltimateTAG", "Audio-only stop failed", e);
        }
        fragment.updateStatus();
    }
}

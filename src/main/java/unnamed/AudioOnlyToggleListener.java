/*
 * Click handler for the audio-only record button of an AudioRecordFragment. It takes a stop path
 * or a start path depending on MainService's recording state. Stopping sends an AUDIO_ONLY_STOP
 * intent to MainService once, guarded by the shared audioOnlyStopRequested flag, and then disables
 * the button while the service winds down. Starting is refused with a toast while another
 * recording runs. Otherwise it either asks for RECORD_AUDIO through the fragment's launcher or
 * starts recording directly.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

/**
 * Starts or stops audio-only recording when the button is tapped. Starting
 * is refused while another recording runs and requires the RECORD_AUDIO
 * permission.
 */
public final class AudioOnlyToggleListener implements View.OnClickListener {
    public final AudioRecordFragment fragment;

    public AudioOnlyToggleListener(AudioRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        AudioRecordFragment f = fragment;
        if (MainService.isAudioOnlyRecording()) {
            // Stop path: ask the service to end the audio-only recording once.
            Context ctx = f.requireContext();
            // The recording state is checked again together with the flag, so repeated taps before
            // the service reacts send only one stop intent.
            if (MainService.isAudioOnlyRecording() && !MainService.audioOnlyStopRequested) {
                MainService.audioOnlyStopRequested = true;
                Intent stopIntent = new Intent(ctx, MainService.class);
                stopIntent.setAction("com.selvitro.BVRUltimate.action.AUDIO_ONLY_STOP");
                try {
                    ctx.startService(stopIntent);
                } catch (RuntimeException e) {
                    // Clearing the flag after a failed startService lets a later tap retry the
                    // stop.
                    MainService.audioOnlyStopRequested = false;
                    MainService.audioOnlyError = "Cannot stop audio recording: " + e.getMessage();
                    android.util.Log.e("BVRUltimateTAG", "Audio-only stop failed", e);
                }
            }
            f.recordButton.setEnabled(false);
            f.statusText.setText(R.string.msg_audio_only_stopping);
            return;
        }
        // Start path
        if (!f.isAdded()) return;
        // Any other active recording, in either service, blocks starting.
        if ((MainService.isRunning && !MainService.isAudioOnlyRecording()) || CameraXService.isRunning) {
            Toast.makeText(f.requireContext(), R.string.msg_surveillance_running, Toast.LENGTH_LONG).show();
            return;
        }
        if (ContextCompat.checkSelfPermission(f.requireContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            f.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO, null);
        } else {
            f.startAudioRecording();
        }
    }
}

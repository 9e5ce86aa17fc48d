/*
 * When playback completes, clears the activity's playing flag, stops playback, resets the play
 * button text to Start playing, and enables the record button only if permission was granted.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.selvitro.BVRUltimate.record.AudioRecordTest;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioRecordTest recorder;

    public AudioCompletionListener(AudioRecordTest activity) {
        this.recorder = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        AudioRecordTest recorder = this.recorder;
        recorder.playing = false;
        recorder.stopPlayback();
        TextView btn = recorder.playButton;
        btn.getClass();
        CharSequence text = "Start playing";
        btn.setText(text);
        recorder.recordButton.setEnabled(recorder.permissionGranted);
    }
}

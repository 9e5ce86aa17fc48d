package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.selvitro.BVRUltimate.record.AudioRecordTest;

/**
 * A playback error of the audio test screen stops playback, which releases the player and
 * restores the buttons.
 */
public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioRecordTest recorder;

    public PlaybackErrorListener(AudioRecordTest activity) {
        this.recorder = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("BVRUltimateTAG", "Audio playback error " + what + "/" + extra);
        recorder.stopPlayback();
        // Handled here, so no completion callback follows.
        return true;
    }
}

package com.selvitro.BVRUltimate.record;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

/**
 * The play button: plays the recorded file, or stops the playback running. Recording is off while
 * playing; the end of the file stops playback.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final AudioRecordTest.PlayButton button;

    public PlayClickListener(AudioRecordTest.PlayButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        AudioRecordTest activity = (AudioRecordTest) button.getContext();
        if (activity.playing) {
            activity.stopPlayback();
            return;
        }
        MediaPlayer player = new MediaPlayer();
        activity.player = player;
        try {
            player.setDataSource(activity.recordingPath);
            player.setOnCompletionListener(done -> activity.stopPlayback());
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Unable to play the recording", e);
            activity.releasePlayer();
            return;
        }
        activity.playing = true;
        button.setText("Stop playing");
        activity.recordButton.setEnabled(false);
    }
}
